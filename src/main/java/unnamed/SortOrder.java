/*
 * Sort directions whose labels are SQL ordering keywords.
 */
package unnamed;

public enum SortOrder
{
    /**
     * The leading space lets a label follow a column name directly, as in "name" + getLabel()
     * giving "name DESC".
     */
    asceding(" ASC"),
    desceding(" DESC");
    
    private String label;
    private SortOrder(String label)
    {
        this.label = label;
    }
    
    public final String getLabel()
    {
        return label;
    }
}
