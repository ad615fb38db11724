package domain.info.api.entity;

import app.model.LogoDTO;

// The university's logo image (Gson).
public class UniversityLogoUrls {

    /**
     * A single logo object, null until set.
     */
    public LogoDTO logo;
}
