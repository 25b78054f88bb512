/*
 * Simple holder that pairs a name and a label with a Callback target; the label can be set but has
 * no getter in this class.
 */
package unnamed;

public final class NamedTarget {
    private String name;
    private String label;
    private Callback target;

    public final String getName() {
        return this.name;
    }
    
    public final void setName(String name) {
        this.name = name;
    }
    
    public final void setTarget(Callback target) {
        this.target = target;
    }
    
    public final Callback getTarget() {
        return this.target;
    }
    
	public final void setLabel(String label)
	{
		this.label = label;
	}
}
