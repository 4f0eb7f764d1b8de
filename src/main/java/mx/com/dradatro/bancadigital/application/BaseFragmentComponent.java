/*
 * Abstract base for the fragment-level Hilt component. It joins the fragment component and the
 * default view-model factory entry point with the injector interfaces of thirteen CoDi fragments,
 * covering charge messages, enrollment, postponed messages and processing notifications. A class
 * extending this base carries one injection method for each listed fragment.
 */
package mx.com.dradatro.bancadigital.application;

import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.ConsultChargeMessagesFragmentInjector;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.ConsultQrFragmentInjector;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.ConsultQrMessagesFragmentInjector;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.MessageDetailFragmentInjector;
import mx.com.dradatro.bancadigital.codiclean.chargemessages.presentation.ui.fragment.SearchItemFragmentInjector;
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment.CoDiAccountSummaryFragmentInjector;
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment.CoDiBannerFragmentInjector;
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment.CoDiSelectAccountFragmentInjector;
import mx.com.dradatro.bancadigital.codiclean.enrollment.presentation.ui.fragment.CoDiVerificationFragmentInjector;
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.presentation.ui.fragment.PostponedMessageDetailFragmentInjector;
import mx.com.dradatro.bancadigital.codiclean.postponedmessages.presentation.ui.fragment.PostponedMessagesListFragmentInjector;
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.ui.fragment.ProcessingNotificationDetailFragmentInjector;
import mx.com.dradatro.bancadigital.codiclean.processingnotifications.presentation.ui.fragment.ProcessingNotificationsListFragmentInjector;

/**
 * Each injector interface in this list adds its methods to whatever concrete class extends this
 * base, so that class must implement all of them. Removing an interface removes that fragment's
 * injection method from the component.
 */
public abstract class BaseFragmentComponent
    implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
    dagger.hilt.internal.GeneratedComponent, ConsultChargeMessagesFragmentInjector,
    ConsultQrFragmentInjector, ConsultQrMessagesFragmentInjector,
    MessageDetailFragmentInjector, SearchItemFragmentInjector,
    CoDiAccountSummaryFragmentInjector,
    CoDiBannerFragmentInjector,
    CoDiSelectAccountFragmentInjector,
    CoDiVerificationFragmentInjector,
    PostponedMessageDetailFragmentInjector,
    PostponedMessagesListFragmentInjector,
    ProcessingNotificationDetailFragmentInjector,
    ProcessingNotificationsListFragmentInjector
{}
