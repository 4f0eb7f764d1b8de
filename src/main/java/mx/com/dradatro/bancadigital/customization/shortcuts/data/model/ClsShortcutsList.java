package mx.com.dradatro.bancadigital.customization.shortcuts.data.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One row of the shortcuts/frequents lists. viewType 1 is a header row (data holds its label),
 * 2 a frequent or suggestion, anything else a saved shortcut. operationType is the flow id
 * ("1" card payment, "2" account transfer, "3" contact, "17" airtime) and json the flow's
 * request or frequent model serialized with Gson. d(), c() and g() are the short accessors some
 * callers use for the flow id, the bank id and the json.
 */
public class ClsShortcutsList implements Parcelable {

    public static final Creator<ClsShortcutsList> CREATOR = new Creator<ClsShortcutsList>() {
        @Override
        public ClsShortcutsList createFromParcel(Parcel parcel) {
            return new ClsShortcutsList(parcel);
        }

        @Override
        public ClsShortcutsList[] newArray(int size) {
            return new ClsShortcutsList[size];
        }
    };

    private String id;
    private String operationType;
    private String json;
    private String description;
    private String date;
    private String dateLabel = "";
    private int viewType;
    private int operationCount;
    private Integer bankId;

    public ClsShortcutsList() {
    }

    protected ClsShortcutsList(Parcel parcel) {
        id = parcel.readString();
        operationType = parcel.readString();
        json = parcel.readString();
        description = parcel.readString();
        date = parcel.readString();
        String label = parcel.readString();
        dateLabel = label != null ? label : "";
        viewType = parcel.readInt();
        operationCount = parcel.readInt();
        bankId = (Integer) parcel.readValue(Integer.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(operationType);
        parcel.writeString(json);
        parcel.writeString(description);
        parcel.writeString(date);
        parcel.writeString(dateLabel);
        parcel.writeInt(viewType);
        parcel.writeInt(operationCount);
        parcel.writeValue(bankId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOperationType() {
        return operationType;
    }

    public void setOperationType(String operationType) {
        this.operationType = operationType;
    }

    /** The flow id is the operation type. */
    public void setFlowId(String flowId) {
        this.operationType = flowId;
    }

    public String d() {
        return operationType;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    /** The data of a row is its json (or, for a header row, its label). */
    public void setData(String data) {
        this.json = data;
    }

    public String g() {
        return json;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDateLabel() {
        return dateLabel;
    }

    public void setDateLabel(String dateLabel) {
        this.dateLabel = dateLabel != null ? dateLabel : "";
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getOperationCount() {
        return operationCount;
    }

    public void setOperationCount(int operationCount) {
        this.operationCount = operationCount;
    }

    public Integer getBankId() {
        return bankId;
    }

    public void setBankId(Integer bankId) {
        this.bankId = bankId;
    }

    public Integer c() {
        return bankId;
    }
}
