package unnamed;

public final class NestedException extends Exception
{

	private Throwable cause;

	public NestedException(String description, TokenReader tr, Throwable cause)
	{
		// Parts that are null are left out, giving for example "bad tag (position:12) caused by:
		// ...".
		super( ( description==null?"":description + " " ) + (tr==null?"" : "(position:" + tr.getPosition() + ") ") + (cause==null?"":"caused by: "+cause) );
		this.cause = cause;
	}

	public final void printStackTrace()
	{
		if( cause == null )
		{
			super.printStackTrace();
			return;
		}

		// Holding the System.err lock keeps the message and the cause's trace together for other
		// writers that lock it too.
		synchronized( System.err )
		{
			System.err.println( super.getMessage() +"; nested exception is:" );
			cause.printStackTrace();
		}
	}

}
