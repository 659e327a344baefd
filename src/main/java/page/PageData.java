/*
 * Generic page holder: the items of one page plus the current and last page numbers.
 */
package page;

import java.util.List;

public class PageData<T> {
    public List<T> data;
    public int current_page;
    public int last_page;
}
