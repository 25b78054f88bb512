/*
 * Stand-in for the native half of com.service.boss.PNParser and com.service.boss.PhoneNumberIndexer
 * (part of the app's native library, not in the tree). It is compiled into the stand-in library
 * "t" beside t.c, which ZftNative.loadLibrary() loads.
 *
 * PNParser.parser fills the parser's fields from a dialled number by plain rules:
 *  - number: the input; trimnumber: its digits without a country code (+86, 0086) or IP prefix,
 *    and without the 0 dialled before a mobile number;
 *  - pntype: 1 mobile (11 digits, 13x to 19x), 2 landline with its area code (location is the area
 *    code without its 0: two digits after 01/02, else three), 3 landline without an area code
 *    (7 or 8 digits), 4 dialled with an IP prefix, 0 anything else (service numbers);
 *  - ipheader: the IP prefix found, else null.
 * PNParser.isip returns the IP prefix (PNParser.IP_HEADER) a number starts with, or null; a prefix
 * counts only when a mobile or long-distance number follows it.
 * PhoneNumberIndexer has no number-area database here: search finds nothing (the Java side then
 * gives an empty SearchResult) and spcialnumber knows no service numbers.
 */
#include <jni.h>
#include <string.h>

static const char *IP_HEADERS[] = { "17951", "17911", "12593", "10193", "193", "179", "11808",
	"118321", "19" };

/* Copies the digits of s into out (at most size-1 of them). */
static void digits_of(const char *s, char *out, size_t size)
{
	size_t n = 0;
	for (; *s != '\0' && n + 1 < size; s++) {
		if (*s >= '0' && *s <= '9') {
			out[n++] = *s;
		}
	}
	out[n] = '\0';
}

static int is_mobile(const char *d)
{
	return strlen(d) == 11 && d[0] == '1' && d[1] >= '3' && d[1] <= '9';
}

/* The IP prefix d starts with, or NULL. */
static const char *ip_header(const char *d)
{
	size_t i;
	for (i = 0; i < sizeof(IP_HEADERS) / sizeof(IP_HEADERS[0]); i++) {
		size_t len = strlen(IP_HEADERS[i]);
		const char *rest = d + len;
		if (strncmp(d, IP_HEADERS[i], len) == 0 && strlen(rest) >= 10
				&& (rest[0] == '0' || is_mobile(rest))) {
			return IP_HEADERS[i];
		}
	}
	return NULL;
}

static void set_string(JNIEnv *env, jobject obj, jclass cls, const char *name, const char *value)
{
	jfieldID id = (*env)->GetFieldID(env, cls, name, "Ljava/lang/String;");
	(*env)->SetObjectField(env, obj, id, value == NULL ? NULL : (*env)->NewStringUTF(env, value));
}

JNIEXPORT jint JNICALL Java_com_service_boss_PNParser_createhandle(JNIEnv *env, jobject self)
{
	return 1;
}

JNIEXPORT void JNICALL Java_com_service_boss_PNParser_destroyhandle(JNIEnv *env, jobject self,
		jint ptr)
{
}

JNIEXPORT jint JNICALL Java_com_service_boss_PNParser_parser(JNIEnv *env, jobject self, jint ptr,
		jstring number)
{
	jclass cls = (*env)->GetObjectClass(env, self);
	char buf[64];
	char location[8] = "";
	const char *d = buf;
	const char *ip = NULL;
	int type = 0;

	if (number == NULL) {
		set_string(env, self, cls, "number", NULL);
		set_string(env, self, cls, "trimnumber", NULL);
		set_string(env, self, cls, "location", NULL);
		set_string(env, self, cls, "ipheader", NULL);
		(*env)->SetIntField(env, self, (*env)->GetFieldID(env, cls, "pntype", "I"), 0);
		return 0;
	}
	const char *raw = (*env)->GetStringUTFChars(env, number, NULL);
	digits_of(raw, buf, sizeof(buf));
	if (strncmp(d, "0086", 4) == 0) {
		d += 4;
	} else if (raw[0] == '+' && strncmp(d, "86", 2) == 0) {
		d += 2;
	}
	ip = ip_header(d);
	if (ip != NULL) {
		d += strlen(ip);
	}
	if (strlen(d) == 12 && d[0] == '0' && is_mobile(d + 1)) {
		d++;
	}
	if (is_mobile(d)) {
		type = 1;
	} else if (d[0] == '0' && strlen(d) >= 10) {
		type = 2;
		size_t len = (d[1] == '1' || d[1] == '2') ? 2 : 3;
		strncpy(location, d + 1, len);
		location[len] = '\0';
	} else if (d[0] != '0' && (strlen(d) == 7 || strlen(d) == 8)) {
		type = 3;
	}
	if (ip != NULL) {
		type = 4;
	}
	set_string(env, self, cls, "number", raw);
	set_string(env, self, cls, "trimnumber", d);
	set_string(env, self, cls, "location", location[0] == '\0' ? NULL : location);
	set_string(env, self, cls, "ipheader", ip);
	(*env)->SetIntField(env, self, (*env)->GetFieldID(env, cls, "pntype", "I"), type);
	(*env)->ReleaseStringUTFChars(env, number, raw);
	return type;
}

JNIEXPORT jstring JNICALL Java_com_service_boss_PNParser_isip(JNIEnv *env, jclass cls,
		jstring number)
{
	char buf[64];
	const char *ip;
	if (number == NULL) {
		return NULL;
	}
	const char *raw = (*env)->GetStringUTFChars(env, number, NULL);
	digits_of(raw, buf, sizeof(buf));
	(*env)->ReleaseStringUTFChars(env, number, raw);
	ip = ip_header(buf);
	return ip == NULL ? NULL : (*env)->NewStringUTF(env, ip);
}

JNIEXPORT jobject JNICALL Java_com_service_boss_PhoneNumberIndexer_search(JNIEnv *env, jclass cls,
		jint ptr, jstring number)
{
	return NULL;
}

JNIEXPORT jint JNICALL Java_com_service_boss_PhoneNumberIndexer_createhandle(JNIEnv *env,
		jclass cls, jstring dir)
{
	return 1;
}

JNIEXPORT void JNICALL Java_com_service_boss_PhoneNumberIndexer_destroyhandle(JNIEnv *env,
		jclass cls, jint ptr)
{
}

JNIEXPORT jstring JNICALL Java_com_service_boss_PhoneNumberIndexer_spcialnumber(JNIEnv *env,
		jclass cls, jstring number)
{
	return NULL;
}
