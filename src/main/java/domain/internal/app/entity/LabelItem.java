package domain.internal.app.entity;

// One module label of the university's label file (Gson): its key and the text in each language.
public class LabelItem {

    public String labelKey;
    /**
     * One field per language; adding a language needs a new field here.
     */
    public String en;
    public String sp;
    public String ar;
    public String zu;
    public String fr;
}
