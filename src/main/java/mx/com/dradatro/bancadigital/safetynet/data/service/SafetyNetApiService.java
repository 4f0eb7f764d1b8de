/*
 * Service interface with no request methods of its own. Its nested Builder extends BaseApiBuilder
 * and installs EmptyInterceptor, which forwards each request unchanged and returns the response as
 * received. build then creates the service from the inherited mBuilder.
 */
package mx.com.dradatro.bancadigital.safetynet.data.service;

import ObmeVia.model6.BaseApiBuilder;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public interface SafetyNetApiService {

    class EmptyInterceptor implements Interceptor {

        @Override
        public Response intercept( Chain chain ) throws IOException {

            Request originalRequest = chain.request();

            Response response = chain.proceed( originalRequest );

            return response;

        }
    }

    class Builder extends BaseApiBuilder<SafetyNetApiService> {

        public Builder() {

            // The interceptor goes to the BaseApiBuilder constructor, which holds the mBuilder
            // that build uses.
            super( new EmptyInterceptor() );

        }

        @Override
        public SafetyNetApiService build() {

            return mBuilder.build().create( SafetyNetApiService.class );

        }
    }
}
