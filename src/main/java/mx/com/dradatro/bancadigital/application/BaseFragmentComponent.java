package mx.com.dradatro.bancadigital.application;

import ObmeVia.c8.c;
import ObmeVia.f8.a_2;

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
 * One generated fragment component must implement every fragment injector listed; a fragment whose
 * injector is left out here cannot be injected.
 */
public abstract class BaseFragmentComponent
    implements c, a_2.b,
    ObmeVia.h8.a_2, ConsultChargeMessagesFragmentInjector,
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
