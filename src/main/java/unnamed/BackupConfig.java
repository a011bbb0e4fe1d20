package unnamed;

/**
 * Settings of the contact backup.
 */
public final class BackupConfig
{
	/**
	 * Name of the RMS record store that holds the contact lines while a backup runs. It is
	 * emptied at the end of every run.
	 */
	public static String store = "ContactBackup";

	private BackupConfig()
	{
	}
}
