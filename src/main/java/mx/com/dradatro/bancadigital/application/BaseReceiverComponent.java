/*
 * Abstract base pairing the Hilt view-model component with the entry point through which
 * view-model factories are obtained. It declares no members.
 */
package mx.com.dradatro.bancadigital.application;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;

public abstract class BaseReceiverComponent
    implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, dagger.hilt.internal.GeneratedComponent
{}
