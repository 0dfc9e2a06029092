/*
 * A region entry with its code, full name and a selected flag. A static test tells provinces apart
 * from other levels using the code alone.
 */
package zenvavik.bean;

/**
 * A region (province, city or district) of the address picker.
 */
public class Region {

    private String code;
    private String fullName;
    private boolean selected;

    public String getCode() {
        return code;
    }

    public String getFullName() {
        return fullName;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Region codes have six digits; a province's code ends in "0000".
     */
    public static boolean isProvince(String code) {
        // For example, "110000" ends in "0000" and counts as a province, "110100" does not, and
        // null returns false.
        return code != null && code.endsWith("0000");
    }
}
