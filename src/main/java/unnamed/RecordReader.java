package unnamed;

import java.io.ByteArrayOutputStream;

import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Reads the backup's scratch RMS record store back in one piece.
 */
public final class RecordReader
{
	private RecordReader()
	{
	}

	/**
	 * All records concatenated, in ascending record ID order; deleted IDs are skipped. The store
	 * is not created: a missing one throws RecordStoreNotFoundException.
	 */
	public static byte[] readAll(String storeName) throws RecordStoreException
	{
		RecordStore rs = RecordStore.openRecordStore(storeName, false);
		try
		{
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int nextId = rs.getNextRecordID();
			for (int id = 1; id < nextId; id++)
			{
				byte[] record;
				try
				{
					record = rs.getRecord(id);
				}
				catch (InvalidRecordIDException ex)
				{
					continue;
				}
				if (record != null)
				{
					out.write(record, 0, record.length);
				}
			}
			return out.toByteArray();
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
}
