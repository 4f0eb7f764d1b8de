/*
 * Looks up the views of a search-step screen from a root CoordinatorLayout and keeps them in
 * public final fields, so callers reach each child without repeated findViewById calls. The
 * private constructor only stores references, and bind is the sole way to build an instance. bind
 * either returns a fully populated object or throws. Lookups run in a fixed order and stop at the
 * first absent ID, whose resource name goes into the NullPointerException message. The cast root
 * is stored twice, in the private rootLayout and in the public rootView.
 */
package ObmeVia.binding;

import android.view.View;

import mx.com.dradatro.bazdigitalmovil.R;

/**
 * Representa los elementos visuales del paso de busqueda
 * */
public final class StepSearchBinding {

    /**
     * Layout que contiene los elementos visuales del paso actual
     * */
    public final android.widget.LinearLayout actualStepLayout;

    /**
     * Botón para realizar la busqueda
     * */
    public final com.google.android.material.floatingactionbutton.FloatingActionButton searchButton;

    /**
     * Found under R.id.edt_search. Like every public field here, it is non-null once bind returns,
     * because bind throws rather than store a missing view.
     */
    public final android.widget.EditText searchEditText;

    /**
     * Comes from R.id.help_text and sits between the search field and the help containers in the
     * lookup order, so a layout lacking it fails before the containers are checked.
     */
    public final android.widget.TextView helpText;

    /**
     * Taken from R.id.help_text_container. A view with that ID that is not a LinearLayout fails
     * with ClassCastException at the typed assignment in bind, not with the missing-view message.
     */
    public final android.widget.LinearLayout helpTextContainer;

    /**
     * Taken from R.id.help_title_container, the last view checked before the back button and
     * before the root is cast.
     */
    public final android.widget.LinearLayout helpTitleContainer;

    /**
     * Boton para regresar al paso anterior
     * */
    public final android.widget.ImageButton backButton;

    /**
     * Always the same CoordinatorLayout object as rootView, since both are set from the single
     * cast in bind and the constructor cannot be called from elsewhere.
     */
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;

    /**
     * Public handle to the root that bind received, after its cast to CoordinatorLayout.
     */
    public final androidx.coordinatorlayout.widget.CoordinatorLayout rootView;

    /**
     * Read from R.id.iv_close_search, the first lookup after the root cast, so it is reached only
     * once the root is known to be a CoordinatorLayout.
     */
    public final android.widget.ImageView closeSearchIcon;

    /**
     * Resolved from R.id.iv_notice_terms_and_conditions and typed as AppCompatImageView rather
     * than a plain ImageView, so the layout must supply that class or a subclass under this ID.
     */
    public final androidx.appcompat.widget.AppCompatImageView termsIcon;

    /**
     * From R.id.last_step_layout. The layouts and texts whose IDs end in only_amount are separate
     * IDs and must each exist as well.
     */
    public final android.widget.LinearLayout lastStepLayout;

    /**
     * From R.id.last_step_layout_only_amount, checked right after last_step_layout. If both are
     * absent, only last_step_layout is reported.
     */
    public final android.widget.LinearLayout lastStepOnlyAmountLayout;

    /**
     * From R.id.ll_balance_available. The ID name differs from the field name, so search the
     * layout XML by the ID used in bind, not by the field.
     */
    public final android.widget.LinearLayout balanceLayout;

    /**
     * From R.id.ll_change_account. It is looked up independently of changeAccountText, and both
     * are required.
     */
    public final android.widget.LinearLayout changeAccountLayout;

    /**
     * From R.id.ll_desc_step_two.
     */
    public final android.widget.LinearLayout descStepTwoLayout;

    /**
     * From R.id.ll_edt_search. This is a different view from searchInputLayout (til_edt_search)
     * and searchEditText (edt_search), and all three must be present.
     */
    public final android.widget.LinearLayout searchLayout;

    /**
     * From R.id.texViewChangeAccount, spelled as shown. Renaming the ID in the layout without
     * updating bind makes every bind call throw.
     */
    public final android.widget.TextView changeAccountText;

    /**
     * Material TextInputLayout from R.id.til_edt_search. A plain layout under that ID fails with
     * ClassCastException at the assignment in bind.
     */
    public final com.google.android.material.textfield.TextInputLayout searchInputLayout;

    /**
     * From R.id.txt_account_balance.
     */
    public final android.widget.TextView accountBalanceText;

    /**
     * From R.id.txt_account_card_des.
     */
    public final android.widget.TextView accountCardDescText;

    /**
     * From R.id.txt_account_card_last_step.
     */
    public final android.widget.TextView accountCardLastStepText;

    /**
     * From R.id.txt_account_card_last_step_only_amount.
     */
    public final android.widget.TextView accountCardLastStepOnlyAmountText;

    /**
     * From R.id.txt_amount_last_step. This is a plain TextView, distinct from the
     * TextViewDecimalFormat view found under txt_format_amount_last_step.
     */
    public final android.widget.TextView amountLastStepText;

    /**
     * Found under R.id.txt_format_amount_last_step and typed as TextViewDecimalFormat. Because
     * findViewById is generic, the assignment fails with ClassCastException if the layout declares
     * a view of another class under that ID.
     */
    public final mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat amountLastStepFormat;

    /**
     * From R.id.txt_format_amount_last_step_only_amount, with the same class requirement as
     * amountLastStepFormat.
     */
    public final mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat amountLastStepOnlyAmountFormat;

    /**
     * From R.id.txt_num_card_last_step_only_amount.
     */
    public final android.widget.TextView numCardLastStepOnlyAmountText;

    /**
     * From R.id.txt_title_actual_step.
     */
    public final android.widget.TextView titleActualStepText;

    /**
     * From R.id.txt_title_last_step, the final lookup. Reaching it means every other view was
     * found.
     */
    public final android.widget.TextView titleLastStepText;

    /**
     * Stores the references in the order bind passes them. Many parameters share a type, such as
     * LinearLayout or TextView, so swapping two arguments still compiles and silently binds the
     * wrong view. The first and ninth parameters receive the same object.
     */
    private StepSearchBinding(
            androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout,
            android.widget.LinearLayout actualStepLayout,
            com.google.android.material.floatingactionbutton.FloatingActionButton searchButton,
            android.widget.EditText searchEditText,
            android.widget.TextView helpText,
            android.widget.LinearLayout helpTextContainer,
            android.widget.LinearLayout helpTitleContainer,
            android.widget.ImageButton backButton,
            androidx.coordinatorlayout.widget.CoordinatorLayout rootView,
            android.widget.ImageView closeSearchIcon,
            androidx.appcompat.widget.AppCompatImageView termsIcon,
            android.widget.LinearLayout lastStepLayout,
            android.widget.LinearLayout lastStepOnlyAmountLayout,
            android.widget.LinearLayout balanceLayout,
            android.widget.LinearLayout changeAccountLayout,
            android.widget.LinearLayout descStepTwoLayout,
            android.widget.LinearLayout searchLayout,
            android.widget.TextView changeAccountText,
            com.google.android.material.textfield.TextInputLayout searchInputLayout,
            android.widget.TextView accountBalanceText,
            android.widget.TextView accountCardDescText,
            android.widget.TextView accountCardLastStepText,
            android.widget.TextView accountCardLastStepOnlyAmountText,
            android.widget.TextView amountLastStepText,
            mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat amountLastStepFormat,
            mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat amountLastStepOnlyAmountFormat,
            android.widget.TextView numCardLastStepOnlyAmountText,
            android.widget.TextView titleActualStepText,
            android.widget.TextView titleLastStepText) {
        this.rootLayout = rootLayout;
        this.actualStepLayout = actualStepLayout;
        this.searchButton = searchButton;
        this.searchEditText = searchEditText;
        this.helpText = helpText;
        this.helpTextContainer = helpTextContainer;
        this.helpTitleContainer = helpTitleContainer;
        this.backButton = backButton;
        // Here rootView is the field, not a view looked up by ID. It receives the same object as
        // rootLayout.
        this.rootView = rootView;
        this.closeSearchIcon = closeSearchIcon;
        this.termsIcon = termsIcon;
        this.lastStepLayout = lastStepLayout;
        this.lastStepOnlyAmountLayout = lastStepOnlyAmountLayout;
        this.balanceLayout = balanceLayout;
        this.changeAccountLayout = changeAccountLayout;
        this.descStepTwoLayout = descStepTwoLayout;
        this.searchLayout = searchLayout;
        this.changeAccountText = changeAccountText;
        this.searchInputLayout = searchInputLayout;
        this.accountBalanceText = accountBalanceText;
        this.accountCardDescText = accountCardDescText;
        this.accountCardLastStepText = accountCardLastStepText;
        this.accountCardLastStepOnlyAmountText = accountCardLastStepOnlyAmountText;
        this.amountLastStepText = amountLastStepText;
        this.amountLastStepFormat = amountLastStepFormat;
        this.amountLastStepOnlyAmountFormat = amountLastStepOnlyAmountFormat;
        this.numCardLastStepOnlyAmountText = numCardLastStepOnlyAmountText;
        this.titleActualStepText = titleActualStepText;
        this.titleLastStepText = titleLastStepText;
    }

    /**
     * Records each required ID in id before its lookup, so when a lookup returns null, id names
     * the absent view. findViewById searches rootView and its descendants and returns the first
     * match, so a duplicated ID binds whichever view the traversal reaches first. Throws
     * NullPointerException for a missing view, and ClassCastException when a found view or the
     * root has another class.
     */
    public static StepSearchBinding bind(View rootView) {
        // Holds the ID currently being looked up. It is read only on the failure path after the
        // block.
        int id;
        // Every lookup is nested inside this block. A null result skips the remaining nesting and
        // control falls out of the block to the error code below, while full success returns from
        // the innermost branch.
        missingId:
        {
            // This is the first required view. If it is absent, the message names
            // actual_step_layout even when later views are also missing, since only the first gap
            // is reported.
            id = R.id.actual_step_layout;
            android.widget.LinearLayout actualStepLayout = rootView.findViewById(R.id.actual_step_layout);
            if (actualStepLayout != null) {
                id = R.id.btn_search_actual_step;
                com.google.android.material.floatingactionbutton.FloatingActionButton searchButton = rootView.findViewById(R.id.btn_search_actual_step);
                if (searchButton != null) {
                    id = R.id.edt_search;
                    android.widget.EditText searchEditText = rootView.findViewById(R.id.edt_search);
                    if (searchEditText != null) {
                        id = R.id.help_text;
                        android.widget.TextView helpText = rootView.findViewById(R.id.help_text);
                        if (helpText != null) {
                            id = R.id.help_text_container;
                            android.widget.LinearLayout helpTextContainer = rootView.findViewById(R.id.help_text_container);
                            if (helpTextContainer != null) {
                                id = R.id.help_title_container;
                                android.widget.LinearLayout helpTitleContainer = rootView.findViewById(R.id.help_title_container);
                                if (helpTitleContainer != null) {
                                    id = R.id.ib_back_last_step;
                                    android.widget.ImageButton backButton = rootView.findViewById(R.id.ib_back_last_step);
                                    if (backButton != null) {
                                        // The root cast happens here, after the first seven
                                        // lookups. A root of the wrong class with one of those
                                        // views missing therefore reports the missing view rather
                                        // than a ClassCastException. The local is called
                                        // rootViewId because the parameter already uses the name
                                        // rootView.
                                        androidx.coordinatorlayout.widget.CoordinatorLayout rootViewId = (androidx.coordinatorlayout.widget.CoordinatorLayout) rootView;
                                        id = R.id.iv_close_search;
                                        android.widget.ImageView closeSearchIcon = rootView.findViewById(R.id.iv_close_search);
                                        if (closeSearchIcon != null) {
                                            id = R.id.iv_notice_terms_and_conditions;
                                            androidx.appcompat.widget.AppCompatImageView termsIcon = rootView.findViewById(R.id.iv_notice_terms_and_conditions);
                                            if (termsIcon != null) {
                                                id = R.id.last_step_layout;
                                                android.widget.LinearLayout lastStepLayout = rootView.findViewById(R.id.last_step_layout);
                                                if (lastStepLayout != null) {
                                                    id = R.id.last_step_layout_only_amount;
                                                    android.widget.LinearLayout lastStepOnlyAmountLayout = rootView.findViewById(R.id.last_step_layout_only_amount);
                                                    if (lastStepOnlyAmountLayout != null) {
                                                        id = R.id.ll_balance_available;
                                                        android.widget.LinearLayout balanceLayout = rootView.findViewById(R.id.ll_balance_available);
                                                        if (balanceLayout != null) {
                                                            id = R.id.ll_change_account;
                                                            android.widget.LinearLayout changeAccountLayout = rootView.findViewById(R.id.ll_change_account);
                                                            if (changeAccountLayout != null) {
                                                                id = R.id.ll_desc_step_two;
                                                                android.widget.LinearLayout descStepTwoLayout = rootView.findViewById(R.id.ll_desc_step_two);
                                                                if (descStepTwoLayout != null) {
                                                                    id = R.id.ll_edt_search;
                                                                    android.widget.LinearLayout searchLayout = rootView.findViewById(R.id.ll_edt_search);
                                                                    if (searchLayout != null) {
                                                                        id = R.id.texViewChangeAccount;
                                                                        android.widget.TextView changeAccountText = rootView.findViewById(R.id.texViewChangeAccount);
                                                                        if (changeAccountText != null) {
                                                                            id = R.id.til_edt_search;
                                                                            // Requires the TextInputLayout class, as noted on
                                                                            // searchInputLayout.
                                                                            com.google.android.material.textfield.TextInputLayout searchInputLayout = rootView.findViewById(R.id.til_edt_search);
                                                                            if (searchInputLayout != null) {
                                                                                id = R.id.txt_account_balance;
                                                                                android.widget.TextView accountBalanceText = rootView.findViewById(R.id.txt_account_balance);
                                                                                if (accountBalanceText != null) {
                                                                                    id = R.id.txt_account_card_des;
                                                                                    android.widget.TextView accountCardDescText = rootView.findViewById(R.id.txt_account_card_des);
                                                                                    if (accountCardDescText != null) {
                                                                                        id = R.id.txt_account_card_last_step;
                                                                                        android.widget.TextView accountCardLastStepText = rootView.findViewById(R.id.txt_account_card_last_step);
                                                                                        if (accountCardLastStepText != null) {
                                                                                            id = R.id.txt_account_card_last_step_only_amount;
                                                                                            android.widget.TextView accountCardLastStepOnlyAmountText = rootView.findViewById(R.id.txt_account_card_last_step_only_amount);
                                                                                            if (accountCardLastStepOnlyAmountText != null) {
                                                                                                id = R.id.txt_amount_last_step;
                                                                                                android.widget.TextView amountLastStepText = rootView.findViewById(R.id.txt_amount_last_step);
                                                                                                if (amountLastStepText != null) {
                                                                                                    id = R.id.txt_format_amount_last_step;
                                                                                                    // The typed assignment is where a class mismatch for
                                                                                                    // the formatted amount view surfaces.
                                                                                                    mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat amountLastStepFormat = rootView.findViewById(R.id.txt_format_amount_last_step);
                                                                                                    if (amountLastStepFormat != null) {
                                                                                                    id = R.id.txt_format_amount_last_step_only_amount;
                                                                                                    mx.com.dradatro.bancadigital.common.util.TextViewDecimalFormat amountLastStepOnlyAmountFormat = rootView.findViewById(R.id.txt_format_amount_last_step_only_amount);
                                                                                                    if (amountLastStepOnlyAmountFormat != null) {
                                                                                                    id = R.id.txt_num_card_last_step_only_amount;
                                                                                                    android.widget.TextView numCardLastStepOnlyAmountText = rootView.findViewById(R.id.txt_num_card_last_step_only_amount);
                                                                                                    if (numCardLastStepOnlyAmountText != null) {
                                                                                                    id = R.id.txt_title_actual_step;
                                                                                                    android.widget.TextView titleActualStepText = rootView.findViewById(R.id.txt_title_actual_step);
                                                                                                    if (titleActualStepText != null) {
                                                                                                    id = R.id.txt_title_last_step;
                                                                                                    android.widget.TextView titleLastStepText = rootView.findViewById(R.id.txt_title_last_step);
                                                                                                    if (titleLastStepText != null) {

                                                                                                        // rootViewId is passed twice, as rootLayout and as
                                                                                                        // the public rootView, matching the constructor's
                                                                                                        // first and ninth parameters.
                                                                                                        return new StepSearchBinding(rootViewId,
                                                                                                                actualStepLayout,
                                                                                                                searchButton,
                                                                                                                searchEditText,
                                                                                                                helpText,
                                                                                                                helpTextContainer,
                                                                                                                helpTitleContainer,
                                                                                                                backButton,
                                                                                                                rootViewId,
                                                                                                                closeSearchIcon,
                                                                                                                termsIcon,
                                                                                                                lastStepLayout,
                                                                                                                lastStepOnlyAmountLayout,
                                                                                                                balanceLayout,
                                                                                                                changeAccountLayout,
                                                                                                                descStepTwoLayout,
                                                                                                                searchLayout,
                                                                                                                changeAccountText,
                                                                                                                searchInputLayout,
                                                                                                                accountBalanceText,
                                                                                                                accountCardDescText,
                                                                                                                accountCardLastStepText,
                                                                                                                accountCardLastStepOnlyAmountText,
                                                                                                                amountLastStepText,
                                                                                                                amountLastStepFormat,
                                                                                                                amountLastStepOnlyAmountFormat,
                                                                                                                numCardLastStepOnlyAmountText,
                                                                                                                titleActualStepText,
                                                                                                                titleLastStepText);
                                                                                                    }
                                                                                                    }
                                                                                                    }
                                                                                                    }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // This is reached only when some lookup returned null. getResourceName gives the
        // package:type/entry form, so a missing ll_change_account yields a message ending in
        // id/ll_change_account.
        String missingId = rootView.getResources().getResourceName(id);
        // The missing view is reported here as a NullPointerException, before any caller could
        // receive a binding with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
