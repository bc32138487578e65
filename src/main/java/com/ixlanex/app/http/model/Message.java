/*
 * Pairs a MessageHead with a MessageBody for sending. The three-argument constructor builds both,
 * passing the content through SecretKeyUtils.encrypt when the encryption flag is set. The
 * no-argument constructor leaves head and body null until the setters fill them.
 */
package com.ixlanex.app.http.model;

import com.ixlanex.app.utilities.SecretKeyUtils;

import org.jacoco.agent.rt.internal_773e439.Offline;

public class Message {
	private static transient boolean[] coverageData = null;
	private MessageHead messagehead;
	private MessageBody messagebody;

	public Message() {
		coverageProbes()[0] = true;
	}

	public Message(int messageType, boolean isEncrypted, String content) {
		boolean[] coverageProbes = coverageProbes();
		MessageHead mh = new MessageHead(messageType, isEncrypted);
		setMessagehead(mh);
		String str;
		// The same flag is stored in the head, so a receiver can tell from the head whether the
		// body holds plain or encrypted text.
		if(!isEncrypted) {
			str = content;
			coverageProbes[1] = true;
		} else {
			// The body keeps only the encrypted output; the original content is not stored
			// anywhere in this object.
			str = SecretKeyUtils.encrypt(content);
			coverageProbes[2] = true;
		}
		MessageBody mb = new MessageBody(str);
		setMessagebody(mb);
		coverageProbes[3] = true;
	}

	public MessageHead getMessagehead() {
		boolean[] coverageProbes = coverageProbes();
		MessageHead result = messagehead;
		coverageProbes[4] = true;
		return result;
	}

	public void setMessagehead(MessageHead messagehead) {
		boolean[] coverageProbes = coverageProbes();
		this.messagehead = messagehead;
		coverageProbes[5] = true;
	}

	public MessageBody getMessagebody() {
		boolean[] coverageProbes = coverageProbes();
		MessageBody result = messagebody;
		coverageProbes[6] = true;
		return result;
	}

	public void setMessagebody(MessageBody messagebody) {
		boolean[] coverageProbes = coverageProbes();
		this.messagebody = messagebody;
		coverageProbes[7] = true;
	}

	/**
	 * Loads the 8 probe flags shared by all methods here on first call and caches them in the
	 * static field.
	 */
	private static boolean[] coverageProbes() {
		boolean[] _cd = coverageData;
		if(_cd == null) {
			_cd = Offline.getProbes(-1931788290979558277L, "com/ixlanex/app/http/model/Message", 8);
			coverageData = _cd;
		}
		return _cd;
	}

}
