package app.model;

/**
 * One row of the language list: the locale code that is saved and the name that is shown.
 */
public class LanguageOption {
    public String code;
    public String name;
}
