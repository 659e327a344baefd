/*
 * Plain holder of five int fields and one name string, with no behavior.
 */
package filter;

public class QualificationFilter {
    public int status;
    public int up;
    public String name;
    public int provinceId;
    public int cityId;
    public int districtId;
}
