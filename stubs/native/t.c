/*
 * Stand-in for the native library "t" (not in the tree). It backs the native methods of
 * com.utils.Base64 (the protocol's Base64: standard alphabet, '=' padding, no line breaks) and
 * com.evteria.NetworkAssistant.core.InterfaceTools (traffic counters read from the kernel's files).
 * The Maven build compiles it with gcc into target/native/libt.so for the machine it runs on.
 */
#include <jni.h>
#include <dirent.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static const char ALPHABET[] =
	"ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

/* Reads the first number in a file, or 0 when the file cannot be read. */
static long long read_number(const char *path)
{
	long long value = 0;
	FILE *f = fopen(path, "r");
	if (f != NULL) {
		if (fscanf(f, "%lld", &value) != 1) {
			value = 0;
		}
		fclose(f);
	}
	return value;
}

JNIEXPORT jstring JNICALL Java_com_utils_Base64_encode(JNIEnv *env, jclass cls, jbyteArray data)
{
	if (data == NULL) {
		return NULL;
	}
	jsize len = (*env)->GetArrayLength(env, data);
	unsigned char *in = (unsigned char *) (*env)->GetByteArrayElements(env, data, NULL);
	char *out = malloc((len + 2) / 3 * 4 + 1);
	jsize i, o = 0;
	for (i = 0; i < len; i += 3) {
		unsigned int v = in[i] << 16;
		if (i + 1 < len) v |= in[i + 1] << 8;
		if (i + 2 < len) v |= in[i + 2];
		out[o++] = ALPHABET[(v >> 18) & 63];
		out[o++] = ALPHABET[(v >> 12) & 63];
		out[o++] = i + 1 < len ? ALPHABET[(v >> 6) & 63] : '=';
		out[o++] = i + 2 < len ? ALPHABET[v & 63] : '=';
	}
	out[o] = '\0';
	(*env)->ReleaseByteArrayElements(env, data, (jbyte *) in, JNI_ABORT);
	jstring result = (*env)->NewStringUTF(env, out);
	free(out);
	return result;
}

/* Characters outside the alphabet (line breaks, padding) are skipped. */
JNIEXPORT jbyteArray JNICALL Java_com_utils_Base64_decode(JNIEnv *env, jclass cls, jstring text)
{
	if (text == NULL) {
		return NULL;
	}
	const char *in = (*env)->GetStringUTFChars(env, text, NULL);
	size_t len = strlen(in);
	unsigned char *out = malloc(len / 4 * 3 + 3);
	unsigned int v = 0;
	int bits = 0;
	jsize o = 0;
	for (size_t i = 0; i < len; i++) {
		const char *p = in[i] ? strchr(ALPHABET, in[i]) : NULL;
		if (p == NULL) {
			continue;
		}
		v = (v << 6) | (unsigned int) (p - ALPHABET);
		bits += 6;
		if (bits >= 8) {
			bits -= 8;
			out[o++] = (unsigned char) (v >> bits);
		}
	}
	(*env)->ReleaseStringUTFChars(env, text, in);
	jbyteArray result = (*env)->NewByteArray(env, o);
	(*env)->SetByteArrayRegion(env, result, 0, o, (jbyte *) out);
	free(out);
	return result;
}

JNIEXPORT jlong JNICALL Java_com_evteria_NetworkAssistant_core_InterfaceTools_getFileLong(JNIEnv *env,
		jclass cls, jstring fileName)
{
	const char *path = (*env)->GetStringUTFChars(env, fileName, NULL);
	long long value = read_number(path);
	(*env)->ReleaseStringUTFChars(env, fileName, path);
	return (jlong) value;
}

/*
 * Flat [uid, received, sent, uid, received, sent, ...] from the kernel's per-uid counters in
 * /proc/uid_stat/<uid>/tcp_rcv and tcp_snd. Empty where the kernel keeps none.
 */
JNIEXPORT jlongArray JNICALL Java_com_evteria_NetworkAssistant_core_InterfaceTools_getUidLong(JNIEnv *env,
		jclass cls)
{
	jlong *values = NULL;
	jsize count = 0, capacity = 0;
	char path[64];
	DIR *dir = opendir("/proc/uid_stat");
	if (dir != NULL) {
		struct dirent *entry;
		while ((entry = readdir(dir)) != NULL) {
			char *end;
			long uid = strtol(entry->d_name, &end, 10);
			if (end == entry->d_name || *end != '\0') {
				continue;
			}
			if (count + 3 > capacity) {
				capacity = capacity * 2 + 48;
				values = realloc(values, capacity * sizeof(jlong));
			}
			values[count++] = uid;
			snprintf(path, sizeof path, "/proc/uid_stat/%ld/tcp_rcv", uid);
			values[count++] = read_number(path);
			snprintf(path, sizeof path, "/proc/uid_stat/%ld/tcp_snd", uid);
			values[count++] = read_number(path);
		}
		closedir(dir);
	}
	jlongArray result = (*env)->NewLongArray(env, count);
	if (count > 0) {
		(*env)->SetLongArrayRegion(env, result, 0, count, values);
	}
	free(values);
	return result;
}
