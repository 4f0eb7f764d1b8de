package mx.com.dradatro.bancadigital.login.data;

import ObmeVia.functions.Mapper;
import ObmeVia.response.CustomerProfile;

/**
 * Maps a CustomerProfile response to a LogIn.
 */
public interface LogInConverter extends Mapper<CustomerProfile, LogIn>
{
}
