/*
 * Groups a receipt header Profile with its ReceiptMessageData and DeductionData lists; getHeader
 * and getMessages return the same objects as getProfile and getReceipts.
 */
package ObmeVia.data;

import java.util.ArrayList;
import java.util.List;

public class SearchResult {

  private List<ReceiptMessageData> receipts = new ArrayList<>();

  private List<DeductionData> deductions = new ArrayList<>();

  private Profile profile;

  public SearchResult() {
      receipts.clear();
      deductions.clear();
  }


  public List<DeductionData> getDeductions() {
    return deductions;
  }

  public Profile getProfile() {
    return profile;
  }

  public List<ReceiptMessageData> getReceipts() {
    return receipts;
  }


  public SearchResult(Profile profile, List<ReceiptMessageData>
      receipts, List<DeductionData> deductions) {

    this.profile = profile;
    // Stores the caller's lists themselves, replacing the empty defaults, so later changes to them
    // show here, and a null argument leaves that getter returning null.
    this.receipts = receipts;
    this.deductions = deductions;
  }

  /** The receipt header (the profile). */
  public Profile getHeader() {
    return profile;
  }

  /** The receipt messages. */
  public List<ReceiptMessageData> getMessages() {
    return receipts;
  }
}
