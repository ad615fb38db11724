package app.model;

// A logo image of the university: its file name on the central server.
public class LogoDTO {

    /**
     * Holds the file name only, not a path or URL.
     */
    public String imageName;
}
