/*
 * Reads every phone contact list except SIM lists through the PIM API and writes each contact's
 * name and first phone number into the backup store. It then reads the store back, encrypts it,
 * frames it with a small little-endian header and sends it with an MD5 checksum and the session
 * account. The owner's running flag is shared state: a write failure or exception clears it, which
 * ends both loops. The store is set on the owner first and is closed in the finally block before
 * any upload starts.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.util.Enumeration;

import javax.microedition.pim.Contact;
import javax.microedition.pim.ContactList;
import javax.microedition.pim.PIM;
import javax.microedition.pim.PIMException;

final class BackupTask implements Runnable {
	private final BackupActivity owner;

	BackupTask(BackupActivity owner) {
		this.owner = owner;
	}

	/**
	 * Returns early with a message box when no contact was found, when the run was stopped, or on
	 * an exception, and uploads only otherwise.
	 */
	public final void run() {
		int contactCount = 0;
		byte[] data = new byte[0];

		// The running flag is raised before reading, so a later stop or failed write can be seen
		// by both loops.
		BackupActivity.setStore(owner, BackupConfig.store);
		BackupActivity.setRunning(owner, true);

		try {
			String[] lists = PIM.getInstance().listPIMLists(
					PIM.CONTACT_LIST);
			for (int i = 0; i < lists.length; i++) {
				// contacts stored on the SIM card are skipped
				if (lists[i].indexOf("SIM") >= 0) {
					continue;
				}

				ContactList ml = (ContactList) PIM.getInstance().openPIMList(
						PIM.CONTACT_LIST, PIM.READ_ONLY, lists[i]);

				// The finally block closes the list even when iteration throws.
				try {
					Enumeration ite = ml.items();
					while (ite.hasMoreElements()) {
						Contact pimContact = (Contact) ite.nextElement();

						String contactName = null;
						String contactNumber = null;

						try {
							// Non-empty parts are joined with no separator, so parts {"Li", null,
							// "Wei"} give "LiWei". An array of only empty parts leaves an empty,
							// non-null name, so the formatted name is not tried.
							String[] structuredName = pimContact.getStringArray(
									Contact.NAME, 0);
							if (structuredName != null
									&& structuredName.length != 0) {
								contactName = "";
								for (int index = 0; index < structuredName.length; index++) {
									String value = structuredName[index];
									if (value != null && value.length() != 0) {
										contactName += value;
									}
								}
							}
						} catch (Exception ex) {
						}

						try {
							// Reached only when the structured name was absent or reading it
							// threw.
							if (contactName == null) {
								if (ml
										.isSupportedField(Contact.FORMATTED_NAME)) {
									contactName = pimContact.getString(
											Contact.FORMATTED_NAME, 0);
								}
							}
						} catch (Exception ex1) {
							// no name at all: the contact goes with its number alone
						}

						// If the list does not support phone numbers, the contact is still counted
						// and written with a null number.
						if (ml.isSupportedField(Contact.TEL)) {
							int cntValues = pimContact.countValues(Contact.TEL);
							String[] telNumbers = new String[cntValues];

							for (int j = 0; j < telNumbers.length; j++) {
								telNumbers[j] = pimContact.getString(Contact.TEL,
										j);
							}

							// The array is never null here; a contact with zero numbers skips the
							// count and the write.
							if (telNumbers != null && telNumbers.length > 0) {
								contactNumber = telNumbers[0];
							} else {
								continue;
							}
						}

						// Counted before the write, so a contact whose write fails is still
						// included.
						contactCount++;

						try {
							BackupStore.write(BackupConfig.store, BackupActivity
									.formatContact(owner, contactName,
											contactNumber).getBytes(Globals.charset));
						} catch (Exception ex2) {
							// Clearing the flag breaks the inner loop, then the outer one, and
							// leads to the stopped-backup message.
							BackupActivity.setRunning(owner, false);
						}

						if (!BackupActivity.isRunning(owner)) {
							break;
						}
					}
				} finally {
					ml.close();
				}

				if (!BackupActivity.isRunning(owner)) {
					break;
				}
			}

			// The finally block still closes the store on this return.
			if (contactCount == 0) {
				owner.app.createMessageBox("\u6ca1\u6709\u627e\u5230\u8054\u7cfb\u4eba\uff0c\u5982SIM\u5361\u6709\u8bf7\u5148\u590d\u5236\u5230\u624b\u673a\uff01", 3)
						.setLabels("\u786e\u5b9a", "");
				return;
			}

			if (!BackupActivity.isRunning(owner)) {
				owner.app.createMessageBox(
						"\u5df2\u653e\u5f03\u5907\u4efd\uff01", 2)
						.setLabels("\u786e\u5b9a", "");
				return;
			}

			// Runs before the finally block closes the store.
			data = RecordReader.readAll(BackupConfig.store);
		} catch (PIMException ex) {
			ex.printStackTrace();
			BackupActivity.setRunning(owner, false);
			owner.app.createMessageBox(
					"\u5df2\u653e\u5f03\u5907\u4efd\uff01", 2).setLabels(
					"\u786e\u5b9a", "");
			return;
		} catch (Exception ex) {
			ex.printStackTrace();
			BackupActivity.setRunning(owner, false);
			owner.app.createMessageBox(
					"\u5df2\u653e\u5f03\u5907\u4efd\uff01", 2).setLabels(
					"\u786e\u5b9a", "");
			return;
		} finally {
			BackupStore.close(BackupConfig.store);
		}

		// The running flag is checked again here before uploading.
		if (contactCount > 0 && BackupActivity.isRunning(owner)) {
			boolean sent = false;
			try {
				owner.showDialog("\u5907\u4efd\u5230\u4e91\u7aef...", true, -1);
				ByteBlock packet = new ByteBlock(1, data, contactCount);
				StringBuffer comments = new StringBuffer();

				Encryptor encryptor = new Encryptor();
				byte[] enc = encryptor.encrypt("ENCRYPTION_KEY".getBytes(),
						packet.data, 1);
				// When encrypt returns null, nothing is sent and sent stays false, so the failure
				// box is shown.
				if (enc != null) {
					packet.data = enc;
					int payloadLength = packet.data.length;

					if (comments.length() > 0)
						comments.append("%%");
					comments.append(packet.offset);

					// header: short entry count, then short type + int length + data
					ByteWriter writer = ByteWriter.allocate(payloadLength + 2 + 2 + 4);
					writer.setByteOrder(ByteOrder.LITTLE_ENDIAN);

					writer.writeShort((short) 1);
					if (packet != null && packet.data != null) {
						writer.writeShort((short) packet.valid);

						writer.writeInt(packet.data.length);
						writer.writeBytes(packet.data);
					}

					writer.clear();

					byte[] payload = writer.getData();
					// SATSA's MessageDigest (JSR 177): the checksum is the payload's MD5
					MessageDigest md5 = MessageDigest.getInstance("MD5");
					md5.update(payload, 0, payload.length);
					byte[] digest = new byte[16];
					// MD5 yields 16 bytes; they are Base64-encoded, then URL-encoded in the
					// request.
					md5.digest(digest, 0, digest.length);
					String md5Base64 = Base64Codec.encode(digest);

					try {
						String url = "Action=MultiServiceBackup&Imei=0000000&UiVer=100&MyVer=1.0.0&User="
								+ App.urlEncode(App.session.getAccount())
								+ "&Password="
								+ App.urlEncode(Base64Codec.encode(App.session.getText()
										.getBytes(Globals.charset)))
								+ "&Md5=" + App.urlEncode(md5Base64) + "&Comments=" + comments.toString();

						App.send(url, payload);
						// Set only after App.send returns without throwing.
						sent = true;
					} catch (UnsupportedEncodingException ex) {
						ex.printStackTrace();
					} catch (Exception ex) {
					}
				}
			} catch (Exception ex2) {
			}
			// packing or sending failed: the status box gives way to the failure
			if (!sent)
				owner.app.createMessageBox(Strings.replyFailed[3], 3).setLabels(Strings.okText, "");
		}
	}

}
