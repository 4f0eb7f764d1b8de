/*
 * Binds a toolbar layout with a ConstraintLayout root holding back and info icons, title and
 * subtitle areas with their texts, a click-to-call area with an image and a message, a progress
 * bar and a secure-key tooltip image. The static bind method resolves the children one by one by
 * id. It stops at the first missing child and throws with that child's resource name; when all
 * children are found, it returns a holder with a final field for each. The root is not looked up
 * but cast directly, and it serves both as the private root and as containerLayout.
 */
package ObmeVia.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import mx.com.dradatro.bazdigitalmovil.R;

public final class ToolbarTooltipBinding {
  /**
   * Private, and containerLayout refers to the same view.
   */
  private final ConstraintLayout rootView;

  public final AppCompatImageView backIcon;

  public final AppCompatImageView infoIcon;

  public final ImageView clickToCallImage;

  public final ConstraintLayout subtitleToolbarLayout;

  public final ConstraintLayout titleToolbarLayout;

  public final ConstraintLayout clickToCallLayout;

  public final ConstraintLayout containerLayout;

  public final ProgressBar progressBar;

  public final ImageView tooltipSecureKey;

  public final TextView clickToCallMessage;

  public final TextView subtitleText;

  public final TextView titleText;

  private ToolbarTooltipBinding(ConstraintLayout rootView,
      AppCompatImageView backIcon, AppCompatImageView infoIcon,
      ImageView clickToCallImage, ConstraintLayout subtitleToolbarLayout,
      ConstraintLayout titleToolbarLayout, ConstraintLayout clickToCallLayout,
      ConstraintLayout containerLayout, ProgressBar progressBar,
      ImageView tooltipSecureKey, TextView clickToCallMessage,
      TextView subtitleText, TextView titleText) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.infoIcon = infoIcon;
    this.clickToCallImage = clickToCallImage;
    this.subtitleToolbarLayout = subtitleToolbarLayout;
    this.titleToolbarLayout = titleToolbarLayout;
    this.clickToCallLayout = clickToCallLayout;
    this.containerLayout = containerLayout;
    this.progressBar = progressBar;
    this.tooltipSecureKey = tooltipSecureKey;
    this.clickToCallMessage = clickToCallMessage;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  /**
   * The lookups run in a fixed order, so when several views are missing the error names the first
   * one in this order.
   */
  public static ToolbarTooltipBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ic_back;
      AppCompatImageView backIcon = (AppCompatImageView) rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.ic_info;
      AppCompatImageView infoIcon = (AppCompatImageView) rootView.findViewById(id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.img_click_to_call;
      ImageView clickToCallImage = (ImageView) rootView.findViewById(id);
      if (clickToCallImage == null) {
        break missingId;
      }

      // The subtitle and title containers are found under linear_ ids but must be
      // ConstraintLayouts, or the cast throws ClassCastException.
      id = R.id.linear_subtitulo_toolbar;
      ConstraintLayout subtitleToolbarLayout = (ConstraintLayout) rootView.findViewById(id);
      if (subtitleToolbarLayout == null) {
        break missingId;
      }

      id = R.id.linear_titulo_toolbar;
      ConstraintLayout titleToolbarLayout = (ConstraintLayout) rootView.findViewById(id);
      if (titleToolbarLayout == null) {
        break missingId;
      }

      id = R.id.ll_click_to_call;
      ConstraintLayout clickToCallLayout = (ConstraintLayout) rootView.findViewById(id);
      if (clickToCallLayout == null) {
        break missingId;
      }

      // Because the root is taken directly, this entry never raises the missing-view error; a root
      // that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tooltip_secure_key;
      ImageView tooltipSecureKey = (ImageView) rootView.findViewById(id);
      if (tooltipSecureKey == null) {
        break missingId;
      }

      id = R.id.tv_message_click_to_call;
      TextView clickToCallMessage = (TextView) rootView.findViewById(id);
      if (clickToCallMessage == null) {
        break missingId;
      }

      id = R.id.tv_subtitle_bar;
      TextView subtitleText = (TextView) rootView.findViewById(id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tv_title_bar;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The same root object is passed as both rootView and containerLayout.
      return new ToolbarTooltipBinding((ConstraintLayout) rootView, backIcon, infoIcon,
          clickToCallImage, subtitleToolbarLayout, titleToolbarLayout, clickToCallLayout,
          containerLayout, progressBar, tooltipSecureKey, clickToCallMessage, subtitleText,
          titleText);
    }
    // id holds the id whose lookup returned null, and getResourceName supplies its full name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
