/*
 * Fills an order detail screen from two bound values, a product detail and an order, which
 * setProductDetail and setOrder store in inherited fields. Each setter marks its own dirty bit,
 * notifies listeners and requests a rebind. executeBindings then takes and clears the bits, builds
 * strings for whichever value changed, and writes only the views fed by that value. invalidateAll
 * marks a third bit that refreshes both groups. The id views go to OrderDetailBinding through its
 * constructor.
 */
package ObmeVia.binding;

import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.adapters.TextViewBindingAdapter;
import ObmeVia.extensions.ImageViewExtensionsKt;
import ObmeVia.format.FormatUtils;
import mx.com.dradatro.bancadigital.elektra.account.data.model.response.DetalleProducto;
import mx.com.dradatro.bancadigital.elektra.account.data.model.response.Pedido;
import mx.com.dradatro.bancadigital.elektra.delivery_address.data.address.model.response.Direccion;
import mx.com.dradatro.bancadigital.elektra.login.data.model.response.ContactInformation;
import mx.com.dradatro.bancadigital.elektra.util.custom_views.EKTToolbar;
import mx.com.dradatro.bancadigital.elektra.util.extensions.StringExtKt;
import mx.com.dradatro.bazdigitalmovil.R;

public class OrderDetailBinding2 extends OrderDetailBinding{

        @Nullable
        private static final ViewDataBinding.IncludedLayouts sIncludes = null;
        @Nullable
        private static final SparseIntArray sViewsWithIds;
        static {
            // Slots 14 to 31 belong to views with ids, and slots 1 to 13 to views that mapBindings
            // finds by their binding tags instead. Slot 0 is the root, which is why 32 is passed
            // as the array size.
            sViewsWithIds = new SparseIntArray();
            sViewsWithIds.put(R.id.toolbar_ekt, 14);
            sViewsWithIds.put(R.id.ll_header_product , 15);
            sViewsWithIds.put(R.id.ll_number_order , 16);
            sViewsWithIds.put(R.id.divider1, 17);
            sViewsWithIds.put(R.id.ll_date_purchase , 18);
            sViewsWithIds.put(R.id.divider2, 19);
            sViewsWithIds.put(R.id.tv_section_title_order_detail , 20);
            sViewsWithIds.put(R.id.card_shipping_information , 21);
            sViewsWithIds.put(R.id.tv_delivery_date , 22);
            sViewsWithIds.put(R.id.card_payment_information , 23);
            sViewsWithIds.put(R.id.tv_weekly_payment , 24);
            sViewsWithIds.put(R.id.tempText, 25);
            sViewsWithIds.put(R.id.card_help , 26);
            sViewsWithIds.put(R.id.cl_container_help, 27);
            sViewsWithIds.put(R.id.img_arrow_help, 28);
            sViewsWithIds.put(R.id.card_cancel_order, 29);
            sViewsWithIds.put(R.id.cl_container_cancel_order, 30);
            sViewsWithIds.put(R.id.img_arrow_cancel, 31);
        }
        // views
        @NonNull
        private final ConstraintLayout rootLayout;
        @NonNull
        private final ImageView imageProduct;
        @NonNull
        private final TextView priceAmount;
        @NonNull
        private final TextView totalAmount;
        @NonNull
        private final TextView subtotalAmount;
        @NonNull
        private final TextView weeklyPaymentText;
        @NonNull
        private final TextView productNameText;
        @NonNull
        private final AppCompatTextView addressNumberText;
        @NonNull
        private final TextView dateText;
        @NonNull
        private final TextView deliveryText;
        @NonNull
        private final TextView addressText;
        @NonNull
        private final TextView emailText;
        /** Slot 8, the parent's textB: the contact cellphone line. */
        @NonNull
        private final TextView whatsAppText;
        /** Slot 7, the parent's textC: the delivery address' references. */
        @NonNull
        private final TextView addressDescriptionText;

        private long mDirtyFlags = -1L;

        public OrderDetailBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
        }
        private OrderDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // Arguments follow the parent's parameter order, not slot order. For example, the
            // first is the cancel order card from slot 29 and the last is the tv_weekly_payment
            // view from slot 24. Slots 8 and 7 are the only tagged views given to the parent.
            super(bindingComponent, root, 0
                    , (CardView) bindings[29]
                    , (CardView) bindings[26]
                    , (CardView) bindings[23]
                    , (CardView) bindings[21]
                    , (ConstraintLayout) bindings[30]
                    , (ConstraintLayout) bindings[27]
                    , (View) bindings[17]
                    , (View) bindings[19]
                    , (ImageView) bindings[31]
                    , (ImageView) bindings[28]
                    , (LinearLayout) bindings[18]
                    , (LinearLayout) bindings[15]
                    , (LinearLayout) bindings[16]
                    , (TextView) bindings[25]
                    , (EKTToolbar) bindings[14]
                    , (TextView) bindings[22]
                    , (TextView) bindings[8]
                    , (TextView) bindings[7]
                    , (TextView) bindings[20]
                    , (TextView) bindings[24]
            );
            // Each tagged view is taken from its slot, and the binding tag mapBindings used to
            // place it is cleared.
            rootLayout = (ConstraintLayout) bindings[0];
            rootLayout.setTag(null);
            imageProduct = (ImageView) bindings[1];
            imageProduct.setTag(null);
            priceAmount = (TextView) bindings[10];
            priceAmount.setTag(null);
            totalAmount = (TextView) bindings[11];
            totalAmount.setTag(null);
            subtotalAmount = (TextView) bindings[12];
            subtotalAmount.setTag(null);
            weeklyPaymentText = (TextView) bindings[13];
            weeklyPaymentText.setTag(null);
            productNameText = (TextView) bindings[2];
            productNameText.setTag(null);
            addressNumberText = (AppCompatTextView) bindings[3];
            addressNumberText.setTag(null);
            dateText = (TextView) bindings[4];
            dateText.setTag(null);
            deliveryText = (TextView) bindings[5];
            deliveryText.setTag(null);
            addressText = (TextView) bindings[6];
            addressText.setTag(null);
            emailText = (TextView) bindings[9];
            emailText.setTag(null);
            // These aliases let executeBindings write the parent's two views under local names.
            // Their tags are cleared like those of the other tagged views.
            whatsAppText = textB;
            addressDescriptionText = textC;
            this.whatsAppText.setTag(null);
            this.addressDescriptionText.setTag(null);
            setRootTag(root);
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                // 0x4 is the invalidate-all bit. It passes both masks used in executeBindings (0x5
                // and 0x6), so one pass refreshes product and order views alike; at construction
                // it also replaces the initial -1.
                mDirtyFlags = 0x4L;
            }
            super.requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean setVariable(int variableId, @Nullable Object variable)  {
            // Id 9 goes to setProductDetail and id 7 to setOrder, the same ids those setters pass
            // to notifyPropertyChanged; any other id returns false. A value of the wrong type
            // under either id throws ClassCastException at the cast.
            boolean variableSet = true;
            if (9 == variableId) {
                setProductDetail((DetalleProducto) variable);
            }
            else if (7 == variableId) {
                setOrder((Pedido) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
        }

        @Override
        public void setOrder(@Nullable Pedido order) {
            // The field is written before the bit is set, so executeBindings, which reads the
            // field after taking the bits, sees this value. Example: after only setOrder the bits
            // are 0x2, which masks to 0 with 0x5 and to 2 with 0x6, so only the order views are
            // rewritten.
            this.order = order;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(7);
            super.requestRebind();
        }
        @Override
        public void setProductDetail(@Nullable DetalleProducto productDetail) {
            this.productDetail = productDetail;
            synchronized(this) {
                // Bit 0x1 passes the 0x5 mask but not 0x6, so when it is the only bit set, only
                // product views are refreshed.
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(9);
            super.requestRebind();
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }

        @Override
        protected void executeBindings() {
            long dirtyFlags = 0;
            // The bits are copied and cleared under the lock. A setter running during the rest of
            // this pass sets fresh bits and requests another pass, so its change is not lost.
            synchronized(this) {
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            // Both values are read once into locals, so the whole pass uses one pair even if a
            // setter replaces a field meanwhile.
            DetalleProducto productDetail = this.productDetail;
            double productDetailFinalPrice = 0.0;
            String productDetailImageUrl = null;
            String productDetailProductName = null;

            double productDetailWeeklyPaymentDiscount= 0.0;
            double productDetailWeeklyPayment = 0.0;
            int productDetailWeeklyPaymentTerm = 0;

            String productDetailToStringWeeklyDiscountPayment = null;
            String productDetailStringPrecioTotal = null;
            String productDetailToStringPrecioFinal = null ;
            String productDetailToStringPagoSemanal = null;

            String orderNumber = null;
            String orderNumberCellphone = null;
            String orderNumberEmail = null;
            Direccion orderAddress =  null;
            String orderAddressStreet = null;
            String orderAddressExternalNumber = null;
            Pedido order = this.order;
            String orderDirectory = null;
            String orderPurchaseDate = null;
            String orderRecipient = null;
            Spanned orderNumberEmailSpanned = null;
            Spanned orderNumberCellphoneSpanned = null;
            Spanned orderAddressStreetSpanned = null;

            // Nonzero when the product bit 0x1 or the invalidate-all bit 0x4 is set; the order bit
            // 0x2 does not enter this mask.
            long productDetailAndOrder = dirtyFlags & 0x5L;
            if (productDetailAndOrder != 0) {
                // With a null product detail, the numbers stay 0.0 and 0 and the name and image
                // URL stay null, yet the strings are still built. Price and total then show a
                // formatted 0.0, and the weekly label is built with a term of 0. Price and total
                // both get the formatted final price, and the subtotal view gets the formatted
                // weekly discount.
                if (productDetail != null) {
                    // read productDetail.finalPrice
                    productDetailFinalPrice = productDetail.getPrecioFinal();
                    // read productDetail.WeeklyPaymentTerm
                    productDetailWeeklyPaymentTerm = productDetail.getPlazo();
                    // read productDetail.imageUrl
                    productDetailImageUrl = productDetail.getUrlImagen();
                    // read productDetail.productName
                    productDetailProductName = productDetail.getNombre();
                    // Weekly discount
                    productDetailWeeklyPaymentDiscount = productDetail.getDescuentoPagoSemanal();
                    // Weekly payment
                    productDetailWeeklyPayment = productDetail.getPagoSemanal();
                }
                //Final price
                productDetailToStringPrecioFinal = FormatUtils.formatCurrency(productDetailFinalPrice);
                // read productDetail.weeklyPayment
                productDetailToStringPagoSemanal = (weeklyPaymentText.getResources().getString(R.string.label_payment_weekly_amount,productDetailWeeklyPaymentTerm));
                // Weekly discount
                productDetailToStringWeeklyDiscountPayment = FormatUtils.formatCurrency(productDetailWeeklyPaymentDiscount);
                //Order Total
                productDetailStringPrecioTotal = FormatUtils.formatCurrency(productDetailFinalPrice);

            }

            // Nonzero when the order bit 0x2 or the invalidate-all bit 0x4 is set.
            long orderQ = dirtyFlags & 0x6L;
            if (orderQ != 0) {
                ContactInformation contactInformation = null;
                // A null order leaves contact, address and every order value null; the contact and
                // address checks below then skip their reads too.
                if (order != null) {
                    contactInformation = order.getContacto();
                    orderAddress = order.getDireccionEntrega();
                    orderNumber = order.getIdPedido();
                    orderPurchaseDate  = order.getFechaCompra();
                    orderRecipient  = order.getNombreCompletoReceptor();
                }
                if (contactInformation != null) {
                    orderNumberEmail = contactInformation.getEmail();
                    orderNumberCellphone = contactInformation.getPhoneNumber();
                }

                if (orderAddress != null) {
                    orderDirectory = orderAddress.getReferencia();
                    orderAddressStreet  = orderAddress.getCalle();
                    orderAddressExternalNumber  = orderAddress.getNumeroExterior();
                }
                // The three labels are built from string resources even when their arguments are
                // null, using each target view's resources. The address label takes both the
                // street and the external number.
                orderNumberEmail = (emailText.getResources().getString(R.string.label_email_number_order_detail,orderNumberEmail));
                orderNumberCellphone = (whatsAppText.getResources().getString(R.string.label_whatsApp_number_order_detail,orderNumberCellphone));
                orderAddressStreet = (addressText.getResources().getString(R.string.label_address_order_detail,orderAddressStreet,orderAddressExternalNumber));

                // Email, phone and address labels are passed through StringExtKt.fromHtmlToSpanned
                // and set as Spanned text. The address reference is set as a plain string.
                orderNumberEmailSpanned = StringExtKt.fromHtmlToSpanned(orderNumberEmail);
                orderNumberCellphoneSpanned = StringExtKt.fromHtmlToSpanned(orderNumberCellphone);
                orderAddressStreetSpanned = StringExtKt.fromHtmlToSpanned(orderAddressStreet);

            }

            // View writes come after all values are computed and use the same masks, so a pass
            // triggered only by the order leaves the product image and prices untouched. The
            // placeholder drawable is resolved from the image view's context on each such pass.
            if (productDetailAndOrder != 0) {
                ImageView imageView  = this.imageProduct;
                ImageViewExtensionsKt.loadImage(imageView, productDetailImageUrl, AppCompatResources.getDrawable(imageView.getContext(), R.drawable.image_placeholder));
                TextViewBindingAdapter.setText(this.priceAmount, productDetailToStringPrecioFinal);
                TextViewBindingAdapter.setText(this.totalAmount, productDetailStringPrecioTotal);
                TextViewBindingAdapter.setText(this.subtotalAmount, productDetailToStringWeeklyDiscountPayment);
                TextViewBindingAdapter.setText(this.weeklyPaymentText, productDetailToStringPagoSemanal);
                TextViewBindingAdapter.setText(this.productNameText, productDetailProductName);
            }

            if (orderQ != 0) {
                // The order id, purchase date and recipient's full name come straight from the
                // getters without formatting.
                TextViewBindingAdapter.setText(this.addressNumberText, orderNumber);
                TextViewBindingAdapter.setText(this.dateText, orderPurchaseDate);
                TextViewBindingAdapter.setText(this.deliveryText, orderRecipient);
                TextViewBindingAdapter.setText(this.addressText, orderAddressStreetSpanned);
                TextViewBindingAdapter.setText(this.emailText, orderNumberEmailSpanned);
                TextViewBindingAdapter.setText(this.whatsAppText, orderNumberCellphoneSpanned);
                TextViewBindingAdapter.setText(this.addressDescriptionText, orderDirectory);
            }

        }

    }
