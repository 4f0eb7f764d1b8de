/*
 * Resolves Android data binding for the 53 layouts listed here. Each R.layout id is translated
 * into a dense local number from 1 to 53, and getDataBinder switches on that number to build the
 * matching binding class after checking the root view's tag. getLayoutId runs the other way, from
 * a root tag string back to an R.layout id, and convertBrIdToString turns binding variable ids
 * into names. Layout ids missing from the table give 0 or null instead of an error, which leaves
 * them to the two mappers returned by collectDependencies. Both lookup tables are filled once in
 * static initializers and are only read after that.
 */
package mx.com.dradatro.bancadigital;

import ObmeVia.binding.SendAccountNewBinding;
import ObmeVia.binding.NotificationsBinding;
import ObmeVia.binding.PaymentCapacityBindingImpl;
import ObmeVia.binding.AdviserEvaluationBindingImpl;
import ObmeVia.binding.OrderDetailBinding2;
import ObmeVia.binding.AddAddressBinding;
import ObmeVia.binding.ChipBindingImpl;
import ObmeVia.binding.OnboardingBindingImpl;
import ObmeVia.binding.AddressPurchaseBindingImpl;
import ObmeVia.binding.OrdersBindingImpl;
import ObmeVia.binding.InstallmentPaymentsBindingImpl;
import ObmeVia.binding.ContextualAlertBindingImpl;
import ObmeVia.binding.NavHostContainerBindingImpl;
import ObmeVia.binding.EditContactInformationBinding2;
import ObmeVia.binding.ProductDetailBinding2;
import ObmeVia.binding.CategoryCardsBinding;
import ObmeVia.binding.FormInputBindingImpl;
import ObmeVia.binding.SignatureBinding;
import ObmeVia.binding.CapacityInsufficientBinding;
import ObmeVia.binding.DefaultAddressBinding;
import ObmeVia.binding.DeliveryAddressItemBinding;
import ObmeVia.binding.SecurityKeyBinding;
import ObmeVia.binding.SnackbarBinding;
import ObmeVia.binding.FaqsDetailBinding;
import ObmeVia.binding.AdviserRatingBinding;
import ObmeVia.binding.FaqsItemBinding;
import ObmeVia.binding.InstallmentPaymentsBinding;
import ObmeVia.binding.FaqsListBinding;
import ObmeVia.binding.AccountNumberSendNewBinding;
import ObmeVia.binding.LastItemFaqBinding;
import ObmeVia.binding.AddressBinding;
import ObmeVia.binding.PurchaseSummaryBinding;
import ObmeVia.binding.HelpBinding;
import ObmeVia.binding.ThankYouPageBinding;
import ObmeVia.binding.OrderItemBinding;
import ObmeVia.binding.ProductsBinding;
import ObmeVia.binding.WebViewBindingImpl;
import ObmeVia.binding.AccountOptionItemBindingImpl;
import ObmeVia.binding.DialogInformativeBindingImpl;
import ObmeVia.binding.LoginEktBinding;
import ObmeVia.binding.MyAccountBinding;
import ObmeVia.binding.OrderItemBindingImpl;
import ObmeVia.binding.OrderDetailBindingImpl;
import ObmeVia.binding.NewAddressBinding;
import ObmeVia.binding.GenericActionBinding;
import ObmeVia.binding.SpecificationItemBinding;
import ObmeVia.binding.SendAccountStepBinding;
import ObmeVia.binding.DestinationAccountsBinding;
import ObmeVia.binding.ProductDetailBinding3;
import ObmeVia.binding.ZipCodeBindingImpl;
import ObmeVia.binding.NotificationStatusBindingImpl;
import ObmeVia.binding.FullViewImageBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import mx.com.dradatro.bazdigitalmovil.R;

/**
 * Holds no instance state; its only data is the two static tables, so every instance behaves the
 * same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key. That makes 0
   * mean "not one of these layouts" in getLayoutId and in both getDataBinder overloads, so no
   * constant here may be 0.
   */
  private static final int LAYOUT_ACTIVITYFULLVIEWIMAGE = 1;

  private static final int LAYOUT_ACTIVITYONBOARDING = 2;

  private static final int LAYOUT_ACTIVITYQUALIFICATION = 3;

  private static final int LAYOUT_ACTIVITYSIGNATURE = 4;

  private static final int LAYOUT_BOTTOMSHEETCAPACIDADPAGOINSUFICIENTE = 5;

  private static final int LAYOUT_BOTTOMSHEETINSTALLMENTPAYMENTS = 6;

  private static final int LAYOUT_BOTTOMSHEETPURCHASESUMMARY = 7;

  private static final int LAYOUT_DIALOGINFORMATIVE = 8;

  private static final int LAYOUT_FRAGMENTCANCELORDER = 9;

  private static final int LAYOUT_FRAGMENTCONTACTSRADAR = 10;

  private static final int LAYOUT_FRAGMENTCREDITADVISERQUALIFICATION = 11;

  private static final int LAYOUT_FRAGMENTDELIVERYADDRESSES = 12;

  private static final int LAYOUT_FRAGMENTEDITCONTACTINFORMATION = 13;

  private static final int LAYOUT_FRAGMENTEDITDEFAULTDELIVERYADDRESS = 14;

  private static final int LAYOUT_FRAGMENTFAQDETAIL = 15;

  private static final int LAYOUT_FRAGMENTFAQSLIST = 16;

  private static final int LAYOUT_FRAGMENTHELP = 17;

  private static final int LAYOUT_FRAGMENTHOME = 18;

  private static final int LAYOUT_FRAGMENTLOGINEKT = 19;

  private static final int LAYOUT_FRAGMENTMYACCOUNT = 20;

  private static final int LAYOUT_FRAGMENTNEWDELIVERYADDRESSFRAGMENT = 21;

  private static final int LAYOUT_FRAGMENTNEWMONEYTRANSFERS = 22;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONS = 23;

  private static final int LAYOUT_FRAGMENTORDERDETAIL = 24;

  private static final int LAYOUT_FRAGMENTORDERSFRAGMENT = 25;

  private static final int LAYOUT_FRAGMENTPRODUCTDETAILPAGE = 26;

  private static final int LAYOUT_FRAGMENTPRODUCTLISTPAGE = 27;

  private static final int LAYOUT_FRAGMENTQUALIFICATIONLINEAR = 28;

  private static final int LAYOUT_FRAGMENTSENDNEWACCOUNT = 29;

  private static final int LAYOUT_FRAGMENTTHANKYOUPAGE = 30;

  private static final int LAYOUT_FRAGMENTWEBVIEWFAQS = 31;

  private static final int LAYOUT_FRAGMENTZIPCODE = 32;

  private static final int LAYOUT_INCLUDEMTRLBTNOUTLINEICON = 33;

  private static final int LAYOUT_INCLUDESTEPOPTIONLISTBODYNEW = 34;

  private static final int LAYOUT_ITEMADDDELIVERYADDRESS = 35;

  private static final int LAYOUT_ITEMCARDINSTALLMENTPAYMENT = 36;

  private static final int LAYOUT_ITEMCARDPRODUCT = 37;

  private static final int LAYOUT_ITEMDELIVERYADDRESS = 38;

  private static final int LAYOUT_ITEMFAQEKT = 39;

  private static final int LAYOUT_ITEMLASTFAQEKT = 40;

  private static final int LAYOUT_ITEMMYACCOUNTHEADERLASTORDER = 41;

  private static final int LAYOUT_ITEMMYACCOUNTOPTION = 42;

  private static final int LAYOUT_ITEMNOTIFICATIONSTATUSORDER = 43;

  private static final int LAYOUT_ITEMORDER = 44;

  private static final int LAYOUT_ITEMPDPSPECIFICATION = 45;

  private static final int LAYOUT_ITEMPLPPRODUCT = 46;

  private static final int LAYOUT_LAYOUTINFOPAYMENTCAPACITY = 47;

  private static final int LAYOUT_SDSCOMPONENTSCHIP = 48;

  private static final int LAYOUT_SDSCOMPONENTSCONTEXTUALALERT = 49;

  private static final int LAYOUT_SDSCOMPONENTSTEXTFIELD = 50;

  private static final int LAYOUT_SECURITYKEYFRAGMENT = 51;

  private static final int LAYOUT_SNACKBAR = 52;

  /**
   * 53 is the highest local number and also the count of layouts, and the lookup's initial
   * capacity and the switch in getDataBinder are sized to match it.
   */
  private static final int LAYOUT_TITLEADDRESS = 53;

  /**
   * Keyed by R.layout id, with the local number above as the value. The initial capacity of 53
   * equals the number of put calls below, so filling it needs no resize. Adding a layout takes a
   * new constant, a put here and a case in getDataBinder.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(53);

  static {
    // Static initializers run in textual order, so the array declared above exists before these
    // puts run. Each put uses a distinct R.layout field, and if two fields ever shared a key the
    // later put would replace the earlier value.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_full_view_image, LAYOUT_ACTIVITYFULLVIEWIMAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_on_boarding, LAYOUT_ACTIVITYONBOARDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qualification, LAYOUT_ACTIVITYQUALIFICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_signature, LAYOUT_ACTIVITYSIGNATURE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_capacidad_pago_insuficiente, LAYOUT_BOTTOMSHEETCAPACIDADPAGOINSUFICIENTE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_installment_payments, LAYOUT_BOTTOMSHEETINSTALLMENTPAYMENTS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_purchase_summary, LAYOUT_BOTTOMSHEETPURCHASESUMMARY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_informative, LAYOUT_DIALOGINFORMATIVE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cancel_order, LAYOUT_FRAGMENTCANCELORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contacts_radar, LAYOUT_FRAGMENTCONTACTSRADAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_credit_adviser_qualification, LAYOUT_FRAGMENTCREDITADVISERQUALIFICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_delivery_addresses, LAYOUT_FRAGMENTDELIVERYADDRESSES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_contact_information, LAYOUT_FRAGMENTEDITCONTACTINFORMATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_default_delivery_address, LAYOUT_FRAGMENTEDITDEFAULTDELIVERYADDRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_faq_detail, LAYOUT_FRAGMENTFAQDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_faqs_list, LAYOUT_FRAGMENTFAQSLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_help, LAYOUT_FRAGMENTHELP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_ekt, LAYOUT_FRAGMENTLOGINEKT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_account, LAYOUT_FRAGMENTMYACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_delivery_address_fragment, LAYOUT_FRAGMENTNEWDELIVERYADDRESSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_money_transfers, LAYOUT_FRAGMENTNEWMONEYTRANSFERS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notifications, LAYOUT_FRAGMENTNOTIFICATIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_detail, LAYOUT_FRAGMENTORDERDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_orders_fragment, LAYOUT_FRAGMENTORDERSFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product_detail_page, LAYOUT_FRAGMENTPRODUCTDETAILPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product_list_page, LAYOUT_FRAGMENTPRODUCTLISTPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_qualification_linear, LAYOUT_FRAGMENTQUALIFICATIONLINEAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_send_new_account, LAYOUT_FRAGMENTSENDNEWACCOUNT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_thankyou_page, LAYOUT_FRAGMENTTHANKYOUPAGE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_view_faqs, LAYOUT_FRAGMENTWEBVIEWFAQS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_zip_code, LAYOUT_FRAGMENTZIPCODE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_mtrl_btn_outline_icon, LAYOUT_INCLUDEMTRLBTNOUTLINEICON);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_step_optionlist_body_new, LAYOUT_INCLUDESTEPOPTIONLISTBODYNEW);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_add_delivery_address, LAYOUT_ITEMADDDELIVERYADDRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_card_installment_payment, LAYOUT_ITEMCARDINSTALLMENTPAYMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_card_product, LAYOUT_ITEMCARDPRODUCT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_delivery_address, LAYOUT_ITEMDELIVERYADDRESS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_faq_ekt, LAYOUT_ITEMFAQEKT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_last_faq_ekt, LAYOUT_ITEMLASTFAQEKT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_account_header_last_order, LAYOUT_ITEMMYACCOUNTHEADERLASTORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_my_account_option, LAYOUT_ITEMMYACCOUNTOPTION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_notification_status_order, LAYOUT_ITEMNOTIFICATIONSTATUSORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order, LAYOUT_ITEMORDER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_pdp_specification, LAYOUT_ITEMPDPSPECIFICATION);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_plp_product, LAYOUT_ITEMPLPPRODUCT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_info_payment_capacity, LAYOUT_LAYOUTINFOPAYMENTCAPACITY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sds_components_chip, LAYOUT_SDSCOMPONENTSCHIP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sds_components_contextual_alert, LAYOUT_SDSCOMPONENTSCONTEXTUALALERT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sds_components_textfield, LAYOUT_SDSCOMPONENTSTEXTFIELD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.security_key_fragment, LAYOUT_SECURITYKEYFRAGMENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.snackbar, LAYOUT_SNACKBAR);
        // The last put uses local number 53, the largest, which lines up with the lookup's
        // capacity and with the last case of the switch.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.title_address, LAYOUT_TITLEADDRESS);
  }

  /**
   * The layout id for a root view's tag ("layout/<name>_0"), or 0 when the tag names no layout of
   * this module.
   */
  @Override
  public int getLayoutId(String tag) {
    // Only tags of the exact form layout/<name>_0 are accepted. A null tag, another prefix, or
    // another suffix such as _1 returns 0 before any reflection is tried.
    if (tag == null || !tag.startsWith("layout/") || !tag.endsWith("_0")) {
      return 0;
    }
    // Drops the 7-character prefix and the 2-character suffix. For example,
    // "layout/fragment_help_0" is 22 characters, and substring(7, 20) gives "fragment_help".
    String name = tag.substring("layout/".length(), tag.length() - 2);
    try {
      // Looks the name up as a field of R.layout by reflection and reads its int value. Passing
      // null as the instance works because R.layout fields are static. A name with no matching
      // field throws NoSuchFieldException, which is caught below.
      int layoutId = R.layout.class.getField(name).getInt(null);
      // R.layout may hold layouts that are not in this table, so the id is returned only when the
      // lookup knows it. For example, fragment_help maps to 17, which is greater than 0, so its id
      // is returned. A layout outside the table gets 0 from the lookup, and the method returns 0.
      return INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 ? layoutId : 0;
    } catch (NoSuchFieldException | IllegalAccessException e) {
      // Reflection failures are not passed to the caller; they turn into the same 0 as a tag that
      // does not match.
      return 0;
    }
  }

  /**
   * The name of a binding variable id, as the bindings of this module number them in setVariable
   * (0 is "_all"); null for an id none of them uses.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for absent keys, so ids 1 and 2, negative ids and anything
    // above 12 give null. Ids 5 and 7 both give "order", and 11 and 12 both give "viewModel", so
    // the name alone does not identify the id.
    return BR_NAMES.get(localId);
  }

  /**
   * A sparse array is used because the ids are not contiguous: 1 and 2 have no entry. It is filled
   * once by the static block below, which runs after this declaration.
   */
  private static final android.util.SparseArray<String> BR_NAMES = new android.util.SparseArray<String>();

  static {
    // Repeated names at different ids are stored as separate entries. SparseArray keys on the id,
    // so no put here overwrites another.
    BR_NAMES.put(0, "_all");
    BR_NAMES.put(3, "installment");
    BR_NAMES.put(4, "clickListener");
    BR_NAMES.put(5, "order");
    BR_NAMES.put(6, "item");
    BR_NAMES.put(7, "order");
    BR_NAMES.put(8, "product");
    BR_NAMES.put(9, "productDetail");
    BR_NAMES.put(10, "specification");
    BR_NAMES.put(11, "viewModel");
    BR_NAMES.put(12, "viewModel");
  }

  /**
   * Returns a new list on each call, holding a fresh instance of each of the two dependency
   * mappers. Layout ids for which this class returns null or 0 are left to those mappers. The
   * list's capacity of 2 matches the two adds.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The base-adapters mapper from the androidx data binding library is added first, so it comes
    // first in the returned list.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dradatro.basaair.DataBinderMapperImpl());
    return result;
  }

  /**
   * Builds the binding for a single root view. The R.layout id is first translated through the
   * lookup, and an id missing from the table gives 0, so the method returns null without reading
   * the view and leaves the id to another mapper. For a known layout, the root tag must be
   * non-null and exactly equal to layout/<name>_0. For example, R.layout.snackbar maps to 52, so a
   * view tagged "layout/snackbar_0" yields a new SnackbarBinding, while a view tagged
   * "layout/snackbar_1" throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for an absent key, and the > 0 test below treats that as unknown.
    // A zero or negative layoutId is never a key here, so it also ends in null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once and then compared in each case by calling equals on the constant
      // string. A tag object that is not a String simply fails that comparison and reaches the
      // case's throw.
      final Object tag = view.getTag();
      // A missing tag is rejected before the switch with a plain RuntimeException. This is
      // separate from the IllegalArgumentException that each case throws for a wrong tag.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local number from 1 to 53 stored in the lookup has a case below, and each case
      // either returns or throws. So control never leaves the switch for a known layout.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFULLVIEWIMAGE: {
          if("layout/activity_full_view_image_0".equals(tag)) {
            return new FullViewImageBindingImpl(component, view);
          }
          // Each case has this shape: the expected string is layout/, then the layout name, then
          // _0. The exception text names the layout and repeats the tag actually received, which
          // shows whether the view came from another layout or carries another suffix.
          throw new IllegalArgumentException("The tag for activity_full_view_image is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYONBOARDING: {
          if("layout/activity_on_boarding_0".equals(tag)) {
            return new OnboardingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_on_boarding is invalid. Received: " + tag);
        }
        // A binding class need not share its layout's name, and this switch is the only place in
        // the class where each layout is paired with its class.
        case  LAYOUT_ACTIVITYQUALIFICATION: {
          if("layout/activity_qualification_0".equals(tag)) {
            return new NavHostContainerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_qualification is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSIGNATURE: {
          if("layout/activity_signature_0".equals(tag)) {
            return new SignatureBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_signature is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETCAPACIDADPAGOINSUFICIENTE: {
          if("layout/bottom_sheet_capacidad_pago_insuficiente_0".equals(tag)) {
            return new CapacityInsufficientBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_capacidad_pago_insuficiente is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETINSTALLMENTPAYMENTS: {
          if("layout/bottom_sheet_installment_payments_0".equals(tag)) {
            return new InstallmentPaymentsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_installment_payments is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETPURCHASESUMMARY: {
          if("layout/bottom_sheet_purchase_summary_0".equals(tag)) {
            return new PurchaseSummaryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_purchase_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGINFORMATIVE: {
          if("layout/dialog_informative_0".equals(tag)) {
            return new DialogInformativeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_informative is invalid. Received: " + tag);
        }
        // fragment_cancel_order and fragment_order_detail, further down, produce different
        // classes: OrderDetailBindingImpl here and OrderDetailBinding2 there.
        case  LAYOUT_FRAGMENTCANCELORDER: {
          if("layout/fragment_cancel_order_0".equals(tag)) {
            return new OrderDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cancel_order is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACTSRADAR: {
          if("layout/fragment_contacts_radar_0".equals(tag)) {
            return new SendAccountNewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contacts_radar is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREDITADVISERQUALIFICATION: {
          if("layout/fragment_credit_adviser_qualification_0".equals(tag)) {
            return new AdviserEvaluationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_credit_adviser_qualification is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDELIVERYADDRESSES: {
          if("layout/fragment_delivery_addresses_0".equals(tag)) {
            return new AddressPurchaseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_delivery_addresses is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITCONTACTINFORMATION: {
          if("layout/fragment_edit_contact_information_0".equals(tag)) {
            return new EditContactInformationBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_contact_information is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEDITDEFAULTDELIVERYADDRESS: {
          if("layout/fragment_edit_default_delivery_address_0".equals(tag)) {
            return new DefaultAddressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_edit_default_delivery_address is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAQDETAIL: {
          if("layout/fragment_faq_detail_0".equals(tag)) {
            return new FaqsDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_faq_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAQSLIST: {
          if("layout/fragment_faqs_list_0".equals(tag)) {
            return new FaqsListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_faqs_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHELP: {
          if("layout/fragment_help_0".equals(tag)) {
            return new HelpBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_help is invalid. Received: " + tag);
        }
        // fragment_home and fragment_product_list_page both produce ProductsBinding, so the
        // binding's type alone does not tell a caller which of the two layouts was inflated.
        case  LAYOUT_FRAGMENTHOME: {
          if("layout/fragment_home_0".equals(tag)) {
            return new ProductsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINEKT: {
          if("layout/fragment_login_ekt_0".equals(tag)) {
            return new LoginEktBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_ekt is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYACCOUNT: {
          if("layout/fragment_my_account_0".equals(tag)) {
            return new MyAccountBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWDELIVERYADDRESSFRAGMENT: {
          if("layout/fragment_new_delivery_address_fragment_0".equals(tag)) {
            return new NewAddressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_delivery_address_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWMONEYTRANSFERS: {
          if("layout/fragment_new_money_transfers_0".equals(tag)) {
            return new SendAccountStepBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_money_transfers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATIONS: {
          if("layout/fragment_notifications_0".equals(tag)) {
            return new NotificationsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notifications is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERDETAIL: {
          if("layout/fragment_order_detail_0".equals(tag)) {
            return new OrderDetailBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERSFRAGMENT: {
          if("layout/fragment_orders_fragment_0".equals(tag)) {
            return new OrdersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_orders_fragment is invalid. Received: " + tag);
        }
        // fragment_product_detail_page gives ProductDetailBinding2, while item_plp_product below
        // gives ProductDetailBinding3, so the two layouts are bound by separate classes.
        case  LAYOUT_FRAGMENTPRODUCTDETAILPAGE: {
          if("layout/fragment_product_detail_page_0".equals(tag)) {
            return new ProductDetailBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_detail_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTLISTPAGE: {
          if("layout/fragment_product_list_page_0".equals(tag)) {
            return new ProductsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_list_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTQUALIFICATIONLINEAR: {
          if("layout/fragment_qualification_linear_0".equals(tag)) {
            return new AdviserRatingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_qualification_linear is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSENDNEWACCOUNT: {
          if("layout/fragment_send_new_account_0".equals(tag)) {
            return new AccountNumberSendNewBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_send_new_account is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTHANKYOUPAGE: {
          if("layout/fragment_thankyou_page_0".equals(tag)) {
            return new ThankYouPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_thankyou_page is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBVIEWFAQS: {
          if("layout/fragment_web_view_faqs_0".equals(tag)) {
            return new WebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_view_faqs is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTZIPCODE: {
          if("layout/fragment_zip_code_0".equals(tag)) {
            return new ZipCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_zip_code is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEMTRLBTNOUTLINEICON: {
          if("layout/include_mtrl_btn_outline_icon_0".equals(tag)) {
            return new GenericActionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_mtrl_btn_outline_icon is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDESTEPOPTIONLISTBODYNEW: {
          if("layout/include_step_optionlist_body_new_0".equals(tag)) {
            return new DestinationAccountsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_step_optionlist_body_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADDDELIVERYADDRESS: {
          if("layout/item_add_delivery_address_0".equals(tag)) {
            return new AddAddressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_add_delivery_address is invalid. Received: " + tag);
        }
        // item_card_installment_payment gives InstallmentPaymentsBindingImpl, while
        // bottom_sheet_installment_payments above gives InstallmentPaymentsBinding, so the two
        // layouts are bound by separate classes.
        case  LAYOUT_ITEMCARDINSTALLMENTPAYMENT: {
          if("layout/item_card_installment_payment_0".equals(tag)) {
            return new InstallmentPaymentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_card_installment_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARDPRODUCT: {
          if("layout/item_card_product_0".equals(tag)) {
            return new CategoryCardsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_card_product is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDELIVERYADDRESS: {
          if("layout/item_delivery_address_0".equals(tag)) {
            return new DeliveryAddressItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_delivery_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFAQEKT: {
          if("layout/item_faq_ekt_0".equals(tag)) {
            return new FaqsItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_faq_ekt is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLASTFAQEKT: {
          if("layout/item_last_faq_ekt_0".equals(tag)) {
            return new LastItemFaqBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_last_faq_ekt is invalid. Received: " + tag);
        }
        // item_my_account_header_last_order gives OrderItemBinding, and item_order below gives
        // OrderItemBindingImpl: two separate classes for two layouts.
        case  LAYOUT_ITEMMYACCOUNTHEADERLASTORDER: {
          if("layout/item_my_account_header_last_order_0".equals(tag)) {
            return new OrderItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_account_header_last_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMYACCOUNTOPTION: {
          if("layout/item_my_account_option_0".equals(tag)) {
            return new AccountOptionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_account_option is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOTIFICATIONSTATUSORDER: {
          if("layout/item_notification_status_order_0".equals(tag)) {
            return new NotificationStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_notification_status_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDER: {
          if("layout/item_order_0".equals(tag)) {
            return new OrderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPDPSPECIFICATION: {
          if("layout/item_pdp_specification_0".equals(tag)) {
            return new SpecificationItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_pdp_specification is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPLPPRODUCT: {
          if("layout/item_plp_product_0".equals(tag)) {
            return new ProductDetailBinding3(component, view);
          }
          throw new IllegalArgumentException("The tag for item_plp_product is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTINFOPAYMENTCAPACITY: {
          if("layout/layout_info_payment_capacity_0".equals(tag)) {
            return new PaymentCapacityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_info_payment_capacity is invalid. Received: " + tag);
        }
        case  LAYOUT_SDSCOMPONENTSCHIP: {
          if("layout/sds_components_chip_0".equals(tag)) {
            return new ChipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sds_components_chip is invalid. Received: " + tag);
        }
        case  LAYOUT_SDSCOMPONENTSCONTEXTUALALERT: {
          if("layout/sds_components_contextual_alert_0".equals(tag)) {
            return new ContextualAlertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sds_components_contextual_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_SDSCOMPONENTSTEXTFIELD: {
          if("layout/sds_components_textfield_0".equals(tag)) {
            return new FormInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sds_components_textfield is invalid. Received: " + tag);
        }
        case  LAYOUT_SECURITYKEYFRAGMENT: {
          if("layout/security_key_fragment_0".equals(tag)) {
            return new SecurityKeyBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for security_key_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_SNACKBAR: {
          if("layout/snackbar_0".equals(tag)) {
            return new SnackbarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for snackbar is invalid. Received: " + tag);
        }
        // Adding a layout after this one needs a new constant above 53, its put in the lookup and
        // a case here. A put without a matching case would let a known id fall out of the switch
        // and return null.
        case  LAYOUT_TITLEADDRESS: {
          if("layout/title_address_0".equals(tag)) {
            return new AddressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for title_address is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, meaning the layout id is not in this table.
    return null;
  }

  /**
   * Overload for a binding built from several root views. A null or empty array returns null at
   * once. For a known layout, only the first view's tag is checked for null. No case builds a
   * binding here, so every path that does not throw returns null, including for all 53 layouts in
   * the table.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The empty check has to come before views[0] is read below, which would otherwise throw
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same translation as the single-view overload, and an unknown id skips the tag check
    // entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        // Only the first view is examined; the tags of views[1] onward are never read.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both for unknown ids and for known ids whose first view has a tag, so a caller of
    // this overload never gets a binding from this mapper.
    return null;
  }
}
