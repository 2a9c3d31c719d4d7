/*
 * Holds one account's profile, credential and device fields, and converts them to and from a
 * single text record. toString joins the sixteen fields in a fixed order using the marker held in
 * delimiter, and parse splits such a record back into the fields in that same order, so the two
 * methods must change together. Missing strings become empty text, and dates travel as epoch
 * milliseconds, with 0 standing for no date.
 */
package net.miretra.planv.entity;

import java.io.Serializable;
import java.util.Date;

import net.miretra.planv.util.StringUtils;

public class User implements Serializable {
	private static final long serialVersionUID = -809106177362008280L;
    /**
     * Field separator for the text record. It is nine characters long, which is why parse skips
     * indexOf + 9 to reach the next field.
     */
    private final String delimiter = "[usrdlmt]";
	private int userNo;
	private String email;
	private String nickname;
	private String status;
	private String pwd;
	private String pwdQuestion;
	private String pwdAnswer;
	private Date registDate;
	private String country;
	private String deviceType;
	private String deviceId;
	private String deviceToken;
	private String profilePhotoUrl;
	private String profilePhotoThumUrl;		
	private Date lastLoginDate;
	private Date lastUpdateDate;
	
	public User() {
		super();
	}

	public String getCountry() {
		return country;
	}

	public String getDeviceId() {
		return deviceId;
	}

	public String getDeviceToken() {
		return deviceToken;
	}

	public String getDeviceType() {
		return deviceType;
	}

	public String getEmail() {
		return email;
	}

	public Date getLastLoginDate() {
		return lastLoginDate;
	}

	public Date getLastUpdateDate() {
		return lastUpdateDate;
	}

	public String getNickname() {
		return nickname;
	}

	public String getProfilePhotoThumUrl() {
		return profilePhotoThumUrl;
	}

	public String getProfilePhotoUrl() {
		return profilePhotoUrl;
	}

	public String getPwd() {
		return pwd;
	}

	public String getPwdAnswer() {
		return pwdAnswer;
	}

	public String getPwdQuestion() {
		return pwdQuestion;
	}

	public Date getRegistDate() {
		return registDate;
	}

	public String getStatus() {
		return status;
	}

	public int getUserNo() {
		return userNo;
	}
	
	/**
	 * Fills this object from a record made by toString and returns false only for null or empty
	 * input. Text with no delimiter leaves every slot null, so the fields fall back to defaults
	 * (number 0, empty strings, null dates) and true is returned. Non-numeric text in the number
	 * or date slots makes parseInt or parseLong throw instead of returning false.
	 */
	public boolean parse(String userInfo) {
		if (StringUtils.isEmpty(userInfo)) return false;
		
		String[] temp = new String[16];
		
		if (userInfo.indexOf(delimiter) >= 0) {
			String tempStr = userInfo;
			// Each pass takes the text before the next delimiter, then drops that text plus the
			// nine delimiter characters. When no delimiter remains, the rest of the text fills
			// this slot, and because tempStr no longer shrinks it fills every later slot too. For
			// example, "5[usrdlmt]a" gives slot 0 "5" and slots 1 to 15 "a". Segments past the
			// sixteenth are ignored.
			for (int i = 0 ; i < temp.length ; i++) {
				if (tempStr.indexOf(delimiter) >= 0) {
					temp[i] = tempStr.substring(0, tempStr.indexOf(delimiter));
				} else {
					temp[i] = tempStr;
				}
				
				if (tempStr.indexOf(delimiter) >= 0) {
					tempStr = tempStr.substring(tempStr.indexOf(delimiter) + 9);						
				}
			}
		}
		
		if (temp.length != 16) return false;
		
		this.userNo = Integer.parseInt(StringUtils.defaultIfEmpty(temp[0], "0"));
		this.email = StringUtils.nullToEmpty(temp[1]);
		this.nickname = StringUtils.nullToEmpty(temp[2]);
		this.status = StringUtils.nullToEmpty(temp[3]);
		this.pwd = StringUtils.nullToEmpty(temp[4]);
		this.pwdQuestion = StringUtils.nullToEmpty(temp[5]);
		this.pwdAnswer = StringUtils.nullToEmpty(temp[6]);
		// Dates are epoch milliseconds. A value of 0, an empty slot or a negative value gives
		// null, which matches toString writing 0 for a null date.
		long tmp = Long.parseLong(StringUtils.defaultIfEmpty(temp[7], "0"));
		this.registDate = tmp > 0 ? new Date(tmp) : null;
		this.country = StringUtils.nullToEmpty(temp[8]);
		this.deviceType = StringUtils.nullToEmpty(temp[9]);
		this.deviceId = StringUtils.nullToEmpty(temp[10]);
		this.deviceToken = StringUtils.nullToEmpty(temp[11]);
		this.profilePhotoUrl = StringUtils.nullToEmpty(temp[12]);
		this.profilePhotoThumUrl = StringUtils.nullToEmpty(temp[13]);
		tmp = Long.parseLong(StringUtils.defaultIfEmpty(temp[14], "0"));
		this.lastLoginDate = tmp > 0 ? new Date(tmp) : null;
		tmp = Long.parseLong(StringUtils.defaultIfEmpty(temp[15], "0"));
		this.lastUpdateDate = tmp > 0 ? new Date(tmp) : null;
		
		return true;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setDeviceToken(String deviceToken) {
		this.deviceToken = deviceToken;
	}

	public void setDeviceType(String deviceType) {
		this.deviceType = deviceType;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setLastLoginDate(Date lastLoginDate) {
		this.lastLoginDate = lastLoginDate;
	}

	public void setLastUpdateDate(Date lastUpdateDate) {
		this.lastUpdateDate = lastUpdateDate;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setProfilePhotoThumUrl(String profilePhotoThumUrl) {
		this.profilePhotoThumUrl = profilePhotoThumUrl;
	}

	public void setProfilePhotoUrl(String profilePhotoUrl) {
		this.profilePhotoUrl = profilePhotoUrl;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public void setPwdAnswer(String pwdAnswer) {
		this.pwdAnswer = pwdAnswer;
	}

	public void setPwdQuestion(String pwdQuestion) {
		this.pwdQuestion = pwdQuestion;
	}

	public void setRegistDate(Date registDate) {
		this.registDate = registDate;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setUserNo(int userNo) {
		this.userNo = userNo;
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		
		sb.append(this.userNo).append(delimiter);
		sb.append(StringUtils.nullToEmpty(this.email)).append(delimiter);
		sb.append(StringUtils.nullToEmpty(this.nickname)).append(delimiter);
		sb.append(StringUtils.nullToEmpty(this.status)).append(delimiter);
		sb.append(StringUtils.nullToEmpty(this.pwd)).append(delimiter);
		sb.append(StringUtils.nullToEmpty(this.pwdQuestion)).append(delimiter);
		sb.append(StringUtils.nullToEmpty(this.pwdAnswer)).append(delimiter);
		sb.append(this.registDate == null ? 0 : this.registDate.getTime()).append(delimiter);
		sb.append(StringUtils.nullToEmpty(this.country)).append(delimiter);
		sb.append(StringUtils.nullToEmpty(this.deviceType)).append(delimiter);
		sb.append(StringUtils.nullToEmpty(this.deviceId)).append(delimiter);
		sb.append(StringUtils.nullToEmpty(this.deviceToken)).append(delimiter);
		sb.append(StringUtils.nullToEmpty(this.profilePhotoUrl)).append(delimiter);
		sb.append(StringUtils.nullToEmpty(this.profilePhotoThumUrl)).append(delimiter);
		sb.append(this.lastLoginDate == null ? 0 : this.lastLoginDate.getTime()).append(delimiter);
		sb.append(this.lastUpdateDate == null ? 0 : this.lastUpdateDate.getTime());
		
		return sb.toString().trim();
	}
}
