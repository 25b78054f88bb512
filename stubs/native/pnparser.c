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
 * PhoneNumberIndexer looks numbers up in the three plain UTF-8 files that ResourceInstaller copies
 * from res/raw into the folder given to createhandle (the app's files folder):
 *  - number_section, lines "first 7 digits,city code,brand id,brand name": a mobile number's city
 *    code and brand;
 *  - number_city, lines "city code,province,city" (the codes of com/data/regions.txt, the area
 *    code without its 0): the province and city of that code, or of a landline's area code;
 *  - number_special, lines "number,name": service numbers.
 * search parses the number as above and returns a new SearchResult with name (service numbers),
 * Province, CityName, cityID (the city code), brandID and brandName, or null when no file knows
 * it. spcialnumber gives the name of a service number from the folder of the last createhandle,
 * or null (also before any createhandle). The files are read at each lookup (the Java side
 * caches the results); destroyhandle has nothing to free.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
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

/*
 * Reads the digits of raw into buf (size bytes) and trims them as PNParser.parser describes:
 * sets *trimmed (inside buf), *ip (or NULL) and location (8 bytes, "" if none); returns pntype.
 */
static int parse_number(const char *raw, char *buf, size_t size, const char **trimmed,
		const char **ip, char *location)
{
	const char *d = buf;
	int type = 0;

	location[0] = '\0';
	digits_of(raw, buf, size);
	if (strncmp(d, "0086", 4) == 0) {
		d += 4;
	} else if (raw[0] == '+' && strncmp(d, "86", 2) == 0) {
		d += 2;
	}
	*ip = ip_header(d);
	if (*ip != NULL) {
		d += strlen(*ip);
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
	if (*ip != NULL) {
		type = 4;
	}
	*trimmed = d;
	return type;
}

JNIEXPORT jint JNICALL Java_com_service_boss_PNParser_parser(JNIEnv *env, jobject self, jint ptr,
		jstring number)
{
	jclass cls = (*env)->GetObjectClass(env, self);
	char buf[64];
	char location[8];
	const char *d;
	const char *ip;
	int type;

	if (number == NULL) {
		set_string(env, self, cls, "number", NULL);
		set_string(env, self, cls, "trimnumber", NULL);
		set_string(env, self, cls, "location", NULL);
		set_string(env, self, cls, "ipheader", NULL);
		(*env)->SetIntField(env, self, (*env)->GetFieldID(env, cls, "pntype", "I"), 0);
		return 0;
	}
	const char *raw = (*env)->GetStringUTFChars(env, number, NULL);
	type = parse_number(raw, buf, sizeof(buf), &d, &ip, location);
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

/* The folder given to the last createhandle: the app's files folder with the three files. */
static char data_dir[512] = "";

/*
 * Finds the line of data_dir/file whose first field is key and copies the rest of it (after the
 * comma) into rest. Returns 1 if found, 0 if not or if the file cannot be read.
 */
static int find_line(const char *file, const char *key, char *rest, size_t size)
{
	char path[600];
	char line[256];
	size_t len = strlen(key);
	int found = 0;
	FILE *f;

	if (data_dir[0] == '\0' || len == 0) {
		return 0;
	}
	snprintf(path, sizeof(path), "%s/%s", data_dir, file);
	f = fopen(path, "r");
	if (f == NULL) {
		return 0;
	}
	while (!found && fgets(line, sizeof(line), f) != NULL) {
		line[strcspn(line, "\r\n")] = '\0';
		if (strncmp(line, key, len) == 0 && line[len] == ',') {
			snprintf(rest, size, "%s", line + len + 1);
			found = 1;
		}
	}
	fclose(f);
	return found;
}

/* Cuts s at its first comma and returns what follows it ("" if there is none). */
static char *next_field(char *s)
{
	char *comma = strchr(s, ',');
	if (comma == NULL) {
		return s + strlen(s);
	}
	*comma = '\0';
	return comma + 1;
}

JNIEXPORT jobject JNICALL Java_com_service_boss_PhoneNumberIndexer_search(JNIEnv *env, jclass cls,
		jint ptr, jstring number)
{
	char buf[64];
	char location[8];
	char key[8];
	char section[256];
	char city[256];
	char name[256];
	const char *d;
	const char *ip;
	const char *code = NULL;
	char *brand_id = NULL;
	int has_name;
	int has_city;

	if (number == NULL) {
		return NULL;
	}
	const char *raw = (*env)->GetStringUTFChars(env, number, NULL);
	parse_number(raw, buf, sizeof(buf), &d, &ip, location);
	(*env)->ReleaseStringUTFChars(env, number, raw);
	has_name = find_line("number_special", d, name, sizeof(name));
	if (is_mobile(d)) {
		/* number_section: "section,city code,brand id,brand name" */
		snprintf(key, sizeof(key), "%.7s", d);
		if (find_line("number_section", key, section, sizeof(section))) {
			code = section;
			brand_id = next_field(section);
		}
	} else if (location[0] != '\0') {
		code = location;
	}
	/* number_city: "city code,province,city" */
	has_city = code != NULL && find_line("number_city", code, city, sizeof(city));
	if (!has_name && !has_city) {
		return NULL;
	}
	jclass rcls = (*env)->FindClass(env, "com/service/boss/SearchResult");
	jobject result = (*env)->NewObject(env, rcls,
			(*env)->GetMethodID(env, rcls, "<init>", "()V"));
	if (has_name) {
		set_string(env, result, rcls, "name", name);
	}
	if (has_city) {
		char *city_name = next_field(city);
		set_string(env, result, rcls, "Province", city);
		set_string(env, result, rcls, "CityName", city_name);
		(*env)->SetIntField(env, result, (*env)->GetFieldID(env, rcls, "cityID", "I"), atoi(code));
	}
	if (has_city && brand_id != NULL) {
		char *brand_name = next_field(brand_id);
		next_field(brand_name);
		(*env)->SetIntField(env, result, (*env)->GetFieldID(env, rcls, "brandID", "I"),
				atoi(brand_id));
		set_string(env, result, rcls, "brandName", brand_name);
	}
	return result;
}

JNIEXPORT jint JNICALL Java_com_service_boss_PhoneNumberIndexer_createhandle(JNIEnv *env,
		jclass cls, jstring dir)
{
	const char *path = (*env)->GetStringUTFChars(env, dir, NULL);
	snprintf(data_dir, sizeof(data_dir), "%s", path);
	(*env)->ReleaseStringUTFChars(env, dir, path);
	return 1;
}

/* Nothing is held open: the files are read at each lookup, and spcialnumber keeps the folder. */
JNIEXPORT void JNICALL Java_com_service_boss_PhoneNumberIndexer_destroyhandle(JNIEnv *env,
		jclass cls, jint ptr)
{
}

JNIEXPORT jstring JNICALL Java_com_service_boss_PhoneNumberIndexer_spcialnumber(JNIEnv *env,
		jclass cls, jstring number)
{
	char buf[64];
	char name[256];
	if (number == NULL) {
		return NULL;
	}
	const char *raw = (*env)->GetStringUTFChars(env, number, NULL);
	digits_of(raw, buf, sizeof(buf));
	(*env)->ReleaseStringUTFChars(env, number, raw);
	return find_line("number_special", buf, name, sizeof(name)) ? (*env)->NewStringUTF(env, name)
			: NULL;
}
