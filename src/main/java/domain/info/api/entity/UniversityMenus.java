package domain.info.api.entity;

// The university's menu settings as the university list sends them (Gson).
public class UniversityMenus {

}
