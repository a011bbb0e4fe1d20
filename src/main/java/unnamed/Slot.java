package unnamed;

public abstract class Slot
{
	int position;
	
	Slot(int capacity, int limit, int position, int mark)
	{
		this.position =0;
	}
	
	/**
	 * Moves the position back to 0 and returns this so calls can be chained.
	 */
	public final Slot clear() { this.position =0; return this; } 
}
