/*
 * Component contract whose single method injects members into a BadApplication instance.
 */
package mx.com.dradatro.bancadigital.application;

public interface ApplicationComponent {
	void inject(BadApplication app);
}
