/*
 * Keeps one account record in RMS with the account, password and remember flag. The fields fall
 * back to empty strings and false when the store has no record or reading fails. The constructor
 * and saveAccount only log errors and never throw.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

/**
 * The account saved on the phone (RMS record store "account", one record): read when made,
 * written by saveAccount.
 */
final class AccountStore
{
	String account = "";
	String password = "";
	boolean remembered = false;

	AccountStore()
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore("account", true);
			if (store.getNumRecords() > 0)
			{
				// The record layout is two writeUTF strings and then a boolean, the same order
				// saveAccount writes. Record id 1 is the first record RMS gives out.
				DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
				account = in.readUTF();
				password = in.readUTF();
				remembered = in.readBoolean();
			}
			store.closeRecordStore();
		}
		catch (Exception e)
		{
			ActionEvent.log("AccountStore", e.toString());
		}
	}

	final String getSavedAccount()
	{
		return account;
	}

	/**
	 * The fields change before the write is tried, so after a failed write the in-memory values
	 * differ from what is on the phone.
	 */
	final void saveAccount(String account, String password, boolean remembered)
	{
		this.account = account;
		this.password = password;
		this.remembered = remembered;
		try
		{
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			DataOutputStream out = new DataOutputStream(bytes);
			out.writeUTF(account);
			out.writeUTF(password);
			out.writeBoolean(remembered);
			byte[] record = bytes.toByteArray();
			RecordStore store = RecordStore.openRecordStore("account", true);
			// Record 1 is overwritten when it exists, so the store never grows past one record.
			if (store.getNumRecords() > 0)
				store.setRecord(1, record, 0, record.length);
			else
				store.addRecord(record, 0, record.length);
			store.closeRecordStore();
		}
		catch (Exception e)
		{
			ActionEvent.log("AccountStore", e.toString());
		}
	}
}
