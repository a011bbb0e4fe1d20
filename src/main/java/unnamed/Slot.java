package unnamed;

public abstract class Slot
{
	int flags;
	
	Slot(int x, int y, int w, int h)
	{
		this.flags =0;
	}
	
	/**
	 * Zeroes all flags and returns this so calls can be chained.
	 */
	public final Slot clear() { this.flags =0; return this; } 
}
