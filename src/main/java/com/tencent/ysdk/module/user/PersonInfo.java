package com.tencent.ysdk.module.user;

/**
 * A user's profile.
 */
public class PersonInfo {
    /**
     * Empty strings, not null, for fields the profile lacks.
     */
    public String openId = "";
    public String userId = "";
    public String nickName = "";
    public String gender = "";
    public String country = "";
    public String province = "";
    public String city = "";
    public String pictureSmall = "";
    public String pictureMiddle = "";
    public String pictureLarge = "";

    @Override
    public String toString() {
        // One "name: value" line per field, each ending in a newline.
        return "openId: " + openId + "\nuserId: " + userId + "\nnickName: " + nickName + "\ngender: " + gender
                + "\ncountry: " + country + "\nprovince: " + province + "\ncity: " + city
                + "\npictureSmall: " + pictureSmall + "\npictureMiddle: " + pictureMiddle
                + "\npictureLarge: " + pictureLarge + "\n";
    }
}
