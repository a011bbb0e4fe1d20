package unnamed;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

/**
 * Scratch RMS record store of a running backup: one record per contact line.
 */
public final class BackupStore
{
	private BackupStore()
	{
	}

	/**
	 * Appends data as one record, creating the store if needed. The store is opened and closed
	 * around each record. Null data adds an empty record.
	 */
	public static void write(String storeName, byte[] data) throws RecordStoreException
	{
		RecordStore rs = RecordStore.openRecordStore(storeName, true);
		try
		{
			rs.addRecord(data, 0, data == null ? 0 : data.length);
		}
		finally
		{
			try
			{
				rs.closeRecordStore();
			}
			catch (RecordStoreException ex)
			{
			}
		}
	}

	/**
	 * Deletes the store so the next backup starts clean. A missing store is fine; nothing is
	 * thrown.
	 */
	public static void close(String storeName)
	{
		try
		{
			RecordStore.deleteRecordStore(storeName);
		}
		catch (RecordStoreNotFoundException ex)
		{
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
}
