package app.model;

import com.talbevel.app.bean.LabelDTO;
import data.json.api.model.ParentMenuDTO;
import domain.info.api.entity.UniversityColors;
import domain.info.api.entity.UniversityLogoUrls;

// The university detail of the central server (Gson) with its theme, logo, labels and menus, plus the user check sent to it.
public class UserDTO {

    public String serverId;
    public String shortName;
    public String fullName;
    public String baseUrl;
    public String siteUrl;
    public String phone;
    public String userName;
    public String email;
    public String enrollmentNumber;
    /**
     * Gson fails the whole parse when the JSON holds a value outside the int range.
     */
    public int modifiedTime;
    public String widgetUrl;
    public String widgetImage;
    public String deviceFolder;
    /**
     * The snake_case name is kept because Gson matches the JSON key to the field name.
     */
    public String conference_available;
    public UniversityColors themeInfo;
    public UniversityLogoUrls logoInfo;
    public LabelDTO labelDto;
    public ParentMenuDTO menuData;
    /**
     * The flags stay 0 whenever the response leaves them out.
     */
    public int editProfileFlag;
    public int sponsorFlag;
    public int welcomeFlag;
    public int socialFlag;
    public int termsConditionFlag;
    public String whichField;
    public String checkUser;
}
