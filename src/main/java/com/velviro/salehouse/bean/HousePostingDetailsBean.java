/*
 * Holds one house posting as parsed from JSON, with nested HouseInfoBean and PublisherBean
 * objects, and lets all three travel inside a Parcel. formatHousePostingDetailsBeanData turns a
 * reply string into a list of postings through GsonUtil and JsonResultList. getTotalCounts reads
 * the total count from the reply's result object. Each type writes its fields in a fixed order in
 * writeToParcel and reads them back in that same order in its Parcel constructor.
 * SaleHouseRecyclerAdapter reads the title, the publish time and several houseInfo fields from it.
 */
package com.velviro.salehouse.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.velviro.common.parsejson.util.JsonResultList;
import com.velviro.common.util.GsonUtil;
import com.velviro.common.util.StringUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HousePostingDetailsBean implements Parcelable {

    /**
     * categories : 0
     * code : string
     * contact : string
     * contactIdentity : 0
     * contactPhone : string
     * createTime : string
     * description : string
     * houseInfo : {"age":0,"area":0,"code":"string","decoration":"string","detailedAddress":"string","floor":"string","id":0,"orientation":"string","part":"string","picUrls":"string","price":0,"type":"string"}
     * id : 0
     * publishTime : string
     * publisher : {"androidClientId":"string","appleClientId":"string","appleId":"string","bid":0,"captcha":0,"code":"string","id":0,"openId":"string","phone":"string","registeTime":"string","remarks":"string","status":0,"user":"string","userChooseCompoundsId":0}
     * status : 0
     * title : string
     */

    private int categories;
    private String code;
    private String contact;
    private int contactIdentity;
    private String contactPhone;
    private String createTime;
    private String description;
    /**
     * Nested house details. The row adapter uses this without a null check, while the Parcel code
     * carries a null value through as null.
     */
    private HouseInfoBean houseInfo;
    private int id;
    /**
     * Kept as the raw string from JSON; the row adapter replaces each T with a space before
     * formatting it.
     */
    private String publishTime;
    /**
     * Nested PublisherBean, parcelled the same way as houseInfo.
     */
    private PublisherBean publisher;
    private int status;
    private String title;

    /**
     * The accessors below are plain get/set pairs with no checks and no copies; every setter for
     * an object field accepts null.
     */
    public int getCategories() {
        return categories;
    }

    public void setCategories(int categories) {
        this.categories = categories;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public int getContactIdentity() {
        return contactIdentity;
    }

    public void setContactIdentity(int contactIdentity) {
        this.contactIdentity = contactIdentity;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Returns the nested bean itself, so edits made through it change this posting.
     */
    public HouseInfoBean getHouseInfo() {
        return houseInfo;
    }

    public void setHouseInfo(HouseInfoBean houseInfo) {
        this.houseInfo = houseInfo;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public PublisherBean getPublisher() {
        return publisher;
    }

    public void setPublisher(PublisherBean publisher) {
        this.publisher = publisher;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * House details nested in a posting. Besides the keys listed below, it carries rentalMode,
     * rentPaymentMethod and supportingFacilities, and those three are parcelled too.
     */
    public static class HouseInfoBean implements Parcelable {
        /**
         * age : 0
         * area : 0
         * code : string
         * decoration : string
         * detailedAddress : string
         * floor : string
         * id : 0
         * orientation : string
         * part : string
         * picUrls : string
         * price : 0
         * type : string
         */

        private int age;
        /**
         * Whole number; the row adapter prints it after the type and a dash, followed by a unit
         * string.
         */
        private int area;
        private String code;
        private String decoration;
        /**
         * Appended after the two part pieces in the row's address line.
         */
        private String detailedAddress;
        private String floor;
        private int id;
        private String orientation;
        /**
         * Comma-separated text; the row adapter shows only its second and third pieces.
         */
        private String part;
        /**
         * Semicolon-separated URLs; the row adapter loads only the first one.
         */
        private String picUrls;
        /**
         * Integer amount that the row adapter passes to CtUtil.getYuanToWYuan.
         */
        private int price;
        /**
         * Text the row adapter shows before the area, joined to it by a dash.
         */
        private String type;
        //房租 出租方式
        private String rentalMode;
        //付款方式
        private String rentPaymentMethod;
        //配套设施
        private String supportingFacilities;

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getArea() {
            return area;
        }

        public void setArea(int area) {
            this.area = area;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getDecoration() {
            return decoration;
        }

        public void setDecoration(String decoration) {
            this.decoration = decoration;
        }

        public String getDetailedAddress() {
            return detailedAddress;
        }

        public void setDetailedAddress(String detailedAddress) {
            this.detailedAddress = detailedAddress;
        }

        public String getFloor() {
            return floor;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrientation() {
            return orientation;
        }

        public void setOrientation(String orientation) {
            this.orientation = orientation;
        }

        public String getPart() {
            return part;
        }

        public void setPart(String part) {
            this.part = part;
        }

        public String getPicUrls() {
            return picUrls;
        }

        public void setPicUrls(String picUrls) {
            this.picUrls = picUrls;
        }

        public int getPrice() {
            return price;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getRentalMode() {
            return rentalMode;
        }

        public void setRentalMode(String rentalMode) {
            this.rentalMode = rentalMode;
        }

        public String getRentPaymentMethod() {
            return rentPaymentMethod;
        }

        public void setRentPaymentMethod(String rentPaymentMethod) {
            this.rentPaymentMethod = rentPaymentMethod;
        }

        public String getSupportingFacilities() {
            return supportingFacilities;
        }

        public void setSupportingFacilities(String supportingFacilities) {
            this.supportingFacilities = supportingFacilities;
        }

        /**
         * 0 means the parcelled form holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This order is the parcel format. The Parcel constructor below must read the same types
         * in the same order, so a new field has to be added to both at the same place. The last
         * three strings come after the listed keys.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.age);
            dest.writeInt(this.area);
            dest.writeString(this.code);
            dest.writeString(this.decoration);
            dest.writeString(this.detailedAddress);
            dest.writeString(this.floor);
            dest.writeInt(this.id);
            dest.writeString(this.orientation);
            dest.writeString(this.part);
            dest.writeString(this.picUrls);
            dest.writeInt(this.price);
            dest.writeString(this.type);
            dest.writeString(this.rentalMode);
            dest.writeString(this.rentPaymentMethod);
            dest.writeString(this.supportingFacilities);
        }

        /**
         * Empty bean; every field starts at 0 or null.
         */
        public HouseInfoBean() {
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them. Any mismatch would put
         * values into the wrong fields.
         */
        protected HouseInfoBean(Parcel in) {
            this.age = in.readInt();
            this.area = in.readInt();
            this.code = in.readString();
            this.decoration = in.readString();
            this.detailedAddress = in.readString();
            this.floor = in.readString();
            this.id = in.readInt();
            this.orientation = in.readString();
            this.part = in.readString();
            this.picUrls = in.readString();
            this.price = in.readInt();
            this.type = in.readString();
            this.rentalMode = in.readString();
            this.rentPaymentMethod = in.readString();
            this.supportingFacilities = in.readString();
        }

        /**
         * Rebuilds a HouseInfoBean from a Parcel, including when the outer bean calls
         * readParcelable.
         */
        public static final Creator<HouseInfoBean> CREATOR = new Creator<HouseInfoBean>() {
            @Override
            public HouseInfoBean createFromParcel(Parcel source) {
                return new HouseInfoBean(source);
            }

            @Override
            public HouseInfoBean[] newArray(int size) {
                // Returns an array of nulls of the requested size.
                return new HouseInfoBean[size];
            }
        };
    }

    /**
     * Account record nested in a posting. SaleHouseRecyclerAdapter reads nothing from it, but it
     * still travels through JSON and the Parcel like HouseInfoBean.
     */
    public static class PublisherBean implements Parcelable {
        /**
         * androidClientId : string
         * appleClientId : string
         * appleId : string
         * bid : 0
         * captcha : 0
         * code : string
         * id : 0
         * openId : string
         * phone : string
         * registeTime : string
         * remarks : string
         * status : 0
         * user : string
         * userChooseCompoundsId : 0
         */

        private String androidClientId;
        private String appleClientId;
        private String appleId;
        private int bid;
        private int captcha;
        private String code;
        private int id;
        private String openId;
        private String phone;
        private String registeTime;
        private String remarks;
        private int status;
        private String user;
        private int userChooseCompoundsId;

        public String getAndroidClientId() {
            return androidClientId;
        }

        public void setAndroidClientId(String androidClientId) {
            this.androidClientId = androidClientId;
        }

        public String getAppleClientId() {
            return appleClientId;
        }

        public void setAppleClientId(String appleClientId) {
            this.appleClientId = appleClientId;
        }

        public String getAppleId() {
            return appleId;
        }

        public void setAppleId(String appleId) {
            this.appleId = appleId;
        }

        public int getBid() {
            return bid;
        }

        public void setBid(int bid) {
            this.bid = bid;
        }

        public int getCaptcha() {
            return captcha;
        }

        public void setCaptcha(int captcha) {
            this.captcha = captcha;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOpenId() {
            return openId;
        }

        public void setOpenId(String openId) {
            this.openId = openId;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRegisteTime() {
            return registeTime;
        }

        public void setRegisteTime(String registeTime) {
            this.registeTime = registeTime;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public int getUserChooseCompoundsId() {
            return userChooseCompoundsId;
        }

        public void setUserChooseCompoundsId(int userChooseCompoundsId) {
            this.userChooseCompoundsId = userChooseCompoundsId;
        }

        /**
         * Empty bean; all fields start at 0 or null.
         */
        public PublisherBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Same order rule as HouseInfoBean: the Parcel constructor below must read these fourteen
         * values in this order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.androidClientId);
            dest.writeString(this.appleClientId);
            dest.writeString(this.appleId);
            dest.writeInt(this.bid);
            dest.writeInt(this.captcha);
            dest.writeString(this.code);
            dest.writeInt(this.id);
            dest.writeString(this.openId);
            dest.writeString(this.phone);
            dest.writeString(this.registeTime);
            dest.writeString(this.remarks);
            dest.writeInt(this.status);
            dest.writeString(this.user);
            dest.writeInt(this.userChooseCompoundsId);
        }

        /**
         * Mirrors writeToParcel one value at a time, and a string written as null comes back as
         * null.
         */
        protected PublisherBean(Parcel in) {
            this.androidClientId = in.readString();
            this.appleClientId = in.readString();
            this.appleId = in.readString();
            this.bid = in.readInt();
            this.captcha = in.readInt();
            this.code = in.readString();
            this.id = in.readInt();
            this.openId = in.readString();
            this.phone = in.readString();
            this.registeTime = in.readString();
            this.remarks = in.readString();
            this.status = in.readInt();
            this.user = in.readString();
            this.userChooseCompoundsId = in.readInt();
        }

        /**
         * Creates PublisherBean instances when the outer bean's readParcelable reaches one.
         */
        public static final Creator<PublisherBean> CREATOR = new Creator<PublisherBean>() {
            @Override
            public PublisherBean createFromParcel(Parcel source) {
                return new PublisherBean(source);
            }

            @Override
            public PublisherBean[] newArray(int size) {
                return new PublisherBean[size];
            }
        };
    }

    /**
     * Empty posting; both nested beans start as null.
     */
    public HousePostingDetailsBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the thirteen top-level values. houseInfo and publisher go through writeParcelable,
     * which stores the class name with the data, so a null nested bean is written and read back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.categories);
        dest.writeString(this.code);
        dest.writeString(this.contact);
        dest.writeInt(this.contactIdentity);
        dest.writeString(this.contactPhone);
        dest.writeString(this.createTime);
        dest.writeString(this.description);
        dest.writeParcelable(this.houseInfo, flags);
        dest.writeInt(this.id);
        dest.writeString(this.publishTime);
        dest.writeParcelable(this.publisher, flags);
        dest.writeInt(this.status);
        dest.writeString(this.title);
    }

    /**
     * Reads the thirteen values in writeToParcel order.
     */
    protected HousePostingDetailsBean(Parcel in) {
        this.categories = in.readInt();
        this.code = in.readString();
        this.contact = in.readString();
        this.contactIdentity = in.readInt();
        this.contactPhone = in.readString();
        this.createTime = in.readString();
        this.description = in.readString();
        // Passing the nested type's class loader lets readParcelable find the class named in the
        // data and its CREATOR.
        this.houseInfo = in.readParcelable(HouseInfoBean.class.getClassLoader());
        this.id = in.readInt();
        this.publishTime = in.readString();
        this.publisher = in.readParcelable(PublisherBean.class.getClassLoader());
        this.status = in.readInt();
        this.title = in.readString();
    }

    /**
     * Entry point that the Parcelable machinery uses to rebuild a posting from a Parcel.
     */
    public static final Creator<HousePostingDetailsBean> CREATOR = new Creator<HousePostingDetailsBean>() {
        @Override
        public HousePostingDetailsBean createFromParcel(Parcel source) {
            return new HousePostingDetailsBean(source);
        }

        @Override
        public HousePostingDetailsBean[] newArray(int size) {
            return new HousePostingDetailsBean[size];
        }
    };

    /**
     * Reads result.totalCounts from a reply and parses it as an int. For example,
     * {"result":{"totalCounts":"25"}} gives 25, and a blank value gives 0.
     */
    public static int getTotalCounts(JSONObject object) throws JSONException {
        // getJSONObject throws JSONException when result is absent or is not an object, and
        // getString below does the same for a missing totalCounts.
        JSONObject jsonObject = object.getJSONObject("result");
        if (jsonObject != null) {
            String totalCounts = jsonObject.getString("totalCounts");
            if (!StringUtils.isBlank(totalCounts)) {
                // A non-numeric value such as "abc" throws NumberFormatException, which is not a
                // JSONException and is not declared.
                return Integer.valueOf(totalCounts);
            }
        }
        // Returned for a blank totalCounts.
        return 0;
    }

    /**
     * Parses a reply string into postings. A blank string gives a new empty list; otherwise the
     * list comes from the result entry of the parsed JsonResultList.
     */
    public static List<HousePostingDetailsBean> formatHousePostingDetailsBeanData(String json) {
        List<HousePostingDetailsBean> housePostingDetailsBeens = new ArrayList<HousePostingDetailsBean>();
        if (!StringUtils.isBlank(json)) {
            // The anonymous TypeToken subclass keeps the full generic type, so the parser knows
            // the elements are HousePostingDetailsBean.
            JsonResultList<HousePostingDetailsBean> result = GsonUtil.fromJson(json, new TypeToken<JsonResultList<HousePostingDetailsBean>>() {
            }.getType());
            // The empty list is replaced by the wrapper's own list, so the return value depends on
            // what the wrapper holds.
            housePostingDetailsBeens = result.getResult();
        }
        // When json is blank this is always the fresh empty list, never null.
        return housePostingDetailsBeens;
    }
}
