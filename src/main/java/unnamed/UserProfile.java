package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One plan offer of the business hall (files tcbl_ytc, tcbl_gtc, tcbl_djb): its name, popularity
 * in hundredths of a percent, info line, detail text, handling code and the number the handling
 * SMS goes to ("" for the operator's service number). getInstance is the offer last selected.
 */
public final class UserProfile {
	private static UserProfile selected;

	private String sessionKey = "";
	private String nickname = "0";
	private String phoneNumber = "";
	private String imsi = "";
	private String carrier = "";
	private String email = "";

	public static UserProfile getInstance() {
		return selected;
	}

	public static void setSelected(UserProfile profile) {
		selected = profile;
	}

	public final String getSessionKey() {
		return sessionKey;
	}

	public final String getNickname() {
		return nickname;
	}

	public final String getPhoneNumber() {
		return phoneNumber;
	}

	public final String getImsi() {
		return imsi;
	}

	public final String getCarrier() {
		return carrier;
	}

	public final String getEmail() {
		return email;
	}

	public final void readFrom(DataInputStream in) throws IOException {
		sessionKey = in.readUTF();
		nickname = in.readUTF();
		phoneNumber = in.readUTF();
		imsi = in.readUTF();
		carrier = in.readUTF();
		email = in.readUTF();
	}

	public final void writeTo(DataOutputStream out) throws IOException {
		out.writeUTF(sessionKey);
		out.writeUTF(nickname);
		out.writeUTF(phoneNumber);
		out.writeUTF(imsi);
		out.writeUTF(carrier);
		out.writeUTF(email);
	}
}
