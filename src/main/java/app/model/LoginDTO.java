/*
 * Holds field values only: each accessor reads or writes one field directly, with no conversion,
 * copying or validation. Several names reach the same field, so a value written one way is seen
 * through every other; for example, setUserId("42") makes getUserId() and userServerId() both
 * return "42". Unset String fields stay null and numeric ones 0. hasCentralLogin is the only
 * accessor that derives a value instead of returning a field.
 */
package app.model;

import java.util.ArrayList;

/**
 * The user, login and device values the web services send and the login screens, the token and
 * site-info services and the device registration client pass around. Public fields; the bean
 * getters/setters and the record-style accessors some callers use read and write the same fields.
 */
public class LoginDTO {

	// login request / result
	public String userName;
	/**
	 * Reached through getPassWord/setPassWord, whose capital W differs from the field name.
	 */
	public String password;
	public String studentCode;
	/**
	 * Shared by getStatus, setStatus and siteInfoStatus, so a login status and a site-info status
	 * kept in the same object replace each other.
	 */
	public String status;
	public String message;
	public String loginStatus;
	/**
	 * Returned by both getWebServiceToken and accessToken; it has no setter, so it is written only
	 * through the field.
	 */
	public String token;
	public String loginType;
	public String loginRequestType;
	public String reloginFlag;
	/**
	 * No accessor; defaults to false until assigned.
	 */
	public boolean isUserUpdated;
	public String multipleLogin;

	// request authentication (see SyncNetworkBaseActivity.setServiceAuthParams)
	public long timestamp;
	/**
	 * Has a getter but no setter.
	 */
	public String localDeviceToken;

	// user
	public String userId;
	/**
	 * firstName, lastName, email, city, country and role each have a bean getter and a
	 * record-style accessor that return the same field.
	 */
	public String firstName;
	public String lastName;
	public String email;
	/**
	 * Exposed as getPhoneNumber/setPhoneNumber and as phone1(); phone2 has only the record-style
	 * accessor.
	 */
	public String phone1;
	public String phone2;
	public String city;
	public String country;
	public String role;
	/**
	 * Also read and written as getProfileImageURL/setProfileImageURL.
	 */
	public String photoUrl;
	/**
	 * getAnalyticsUserId and setAnalyticsUserId use this field, so the analytics user id and the
	 * analytic data are one value.
	 */
	public String analyticData;
	public String adminMobile;
	public String enrollmentNumber;
	public String enrolledCourses;
	public String groups;
	public String organizationId;
	public String organizationRole;
	public String orgImgUrl;
	public String currency;
	/**
	 * Stays 0 when never set, which cannot be told apart from a real zero balance.
	 */
	public long walletBalance;
	/**
	 * The int settings here also default to 0 when unset; profileUpdateApproval has no accessor.
	 */
	public int attendanceTime;
	public int liveClassesConfig;
	public int profileUpdateApproval;
	/**
	 * Handed out by assignedUsers() without a copy; null when never assigned.
	 */
	public ArrayList<AssignedUser> assignedUsers;

	// device
	public String deviceId;
	/**
	 * Separate from deviceId: getServerIMEI/setServerIMEI use deviceId, while imei() returns this
	 * field, so the two can hold different values.
	 */
	public String imei;
	/**
	 * No accessor; read and written only as a field.
	 */
	public String imei2;
	public String deviceType;
	public String gcmToken;
	public String deviceSafeFlag;
	public String devicePreparedStatus;
	public String securityMobileNo;
	public String securityPassword;
	public String imeiStatus;
	public String lockStatus;
	/**
	 * Lower-case name matched by getChangedpassword/setChangedpassword.
	 */
	public String changedpassword;
	public String serverTimestamp;

	// app build
	public String availableBuild;
	public String availableBuildName;

	// central server / configuration
	public String centralServerUrl;
	/**
	 * This group, like centralServerUrl, has no accessor and is used only through the fields.
	 */
	public String licenseStatus;
	public String universityName;
	public String url;
	public String userStatus;

	// results of upload and update calls
	public String submitId;
	/**
	 * None of the upload and update result fields has an accessor.
	 */
	public String deviceLogId;
	public String updateStatus;
	/**
	 * int flag that defaults to 0 when the result did not set it.
	 */
	public int updateFlag;
	public String checksum;
	public String clientReceived;
	public String currentCourse;

	// live meetings, attendance cards, course distribution
	public String meetingUserId;
	public String meetingToken;
	public String meetingRoomId;
	/**
	 * Card fields keep their names as they stand; the setters take them as cardIn and cardOut.
	 */
	public String userInternalMooleCardIn;
	public String userInternalMooleCardOut;
	public String distribution;
	public String courseSplitting;
	/**
	 * Getter only; no setter exists for this field.
	 */
	public String coursesList;

	/**
	 * Leaves every field at its Java default: null, 0 or false.
	 */
	public LoginDTO() {
	}

	// ------------------------------------------------------------ bean accessors

	public String getUserName() { return userName; }
	/**
	 * Writes the field that serverUsername() and hasCentralLogin read, so setting it can change
	 * hasCentralLogin.
	 */
	public void setUserName(String userName) { this.userName = userName; }
	public String getPassWord() { return password; }
	public void setPassWord(String password) { this.password = password; }
	public String getStudentCode() { return studentCode; }
	public String getStatus() { return status; }
	public void setStatus(String status) { this.status = status; }
	public String getWebServiceToken() { return token; }
	public long getTimestamp() { return timestamp; }
	public String getLocalDeviceToken() { return localDeviceToken; }
	public String getUserId() { return userId; }
	public void setUserId(String userId) { this.userId = userId; }
	public String getFirstName() { return firstName; }
	public void setFirstName(String firstName) { this.firstName = firstName; }
	public String getLastName() { return lastName; }
	public void setLastName(String lastName) { this.lastName = lastName; }
	public String getEmail() { return email; }
	public void setEmail(String email) { this.email = email; }
	public String getPhoneNumber() { return phone1; }
	public void setPhoneNumber(String phoneNumber) { this.phone1 = phoneNumber; }
	public String getCity() { return city; }
	public void setCity(String city) { this.city = city; }
	public String getCountry() { return country; }
	public void setCountry(String country) { this.country = country; }
	public String getRole() { return role; }
	public void setRole(String role) { this.role = role; }
	public String getProfileImageURL() { return photoUrl; }
	public void setProfileImageURL(String profileImageURL) { this.photoUrl = profileImageURL; }
	public String getAnalyticsUserId() { return analyticData; }
	public void setAnalyticsUserId(String analyticsUserId) { this.analyticData = analyticsUserId; }
	/**
	 * Reads deviceId, not the imei field.
	 */
	public String getServerIMEI() { return deviceId; }
	public void setServerIMEI(String serverIMEI) { this.deviceId = serverIMEI; }
	public String getImeiStatus() { return imeiStatus; }
	public void setImeiStatus(String imeiStatus) { this.imeiStatus = imeiStatus; }
	public String getLockStatus() { return lockStatus; }
	public void setLockStatus(String lockStatus) { this.lockStatus = lockStatus; }
	public String getChangedpassword() { return changedpassword; }
	public void setChangedpassword(String changedpassword) { this.changedpassword = changedpassword; }
	public String getServerTimestamp() { return serverTimestamp; }
	public void setServerTimestamp(String serverTimestamp) { this.serverTimestamp = serverTimestamp; }
	public String getDevicePreparedStatus() { return devicePreparedStatus; }
	public String getMeetingUserId() { return meetingUserId; }
	public void setMeetingUserId(String meetingUserId) { this.meetingUserId = meetingUserId; }
	public String getMeetingToken() { return meetingToken; }
	public void setMeetingToken(String meetingToken) { this.meetingToken = meetingToken; }
	public String getMeetingRoomId() { return meetingRoomId; }
	public void setMeetingRoomId(String meetingRoomId) { this.meetingRoomId = meetingRoomId; }
	public String getUserInternalMooleCardIn() { return userInternalMooleCardIn; }
	public void setUserInternalMooleCardIn(String cardIn) { this.userInternalMooleCardIn = cardIn; }
	public String getUserInternalMooleCardOut() { return userInternalMooleCardOut; }
	public void setUserInternalMooleCardOut(String cardOut) { this.userInternalMooleCardOut = cardOut; }
	public String getDistribution() { return distribution; }
	public void setDistribution(String distribution) { this.distribution = distribution; }
	public String getCourseSplitting() { return courseSplitting; }
	public void setCourseSplitting(String courseSplitting) { this.courseSplitting = courseSplitting; }
	public String getCoursesList() { return coursesList; }

	// ------------------------------------------------------------ record-style accessors

	public String siteInfoStatus() { return status; }
	public String accessToken() { return token; }
	public String serverUsername() { return userName; }
	public String userServerId() { return userId; }
	/** The site info names the user on the central server (its user name is known). */
	public boolean hasCentralLogin() { return userName != null && !userName.isEmpty(); }
	public String email() { return email; }
	public String firstName() { return firstName; }
	public String lastName() { return lastName; }
	public String phone1() { return phone1; }
	public String phone2() { return phone2; }
	public String city() { return city; }
	public String country() { return country; }
	public String role() { return role; }
	public String photoUrl() { return photoUrl; }
	public String imei() { return imei; }
	public String groups() { return groups; }
	public String currency() { return currency; }
	public long walletBalance() { return walletBalance; }
	public String analyticData() { return analyticData; }
	/**
	 * Returns the stored list itself, so changes to it affect this object.
	 */
	public ArrayList<AssignedUser> assignedUsers() { return assignedUsers; }
	public String availableBuild() { return availableBuild; }
	public String availableBuildName() { return availableBuildName; }
	public String gcmToken() { return gcmToken; }
	public String deviceSafeFlag() { return deviceSafeFlag; }
	public String enrolledCourses() { return enrolledCourses; }
	public String enrollmentNumber() { return enrollmentNumber; }
	public int liveClassesConfig() { return liveClassesConfig; }
	public int attendanceTime() { return attendanceTime; }
	public String organizationRole() { return organizationRole; }
	public String organizationId() { return organizationId; }
	public String orgImgUrl() { return orgImgUrl; }
	public String securityMobileNo() { return securityMobileNo; }
	public String securityPassword() { return securityPassword; }
}
