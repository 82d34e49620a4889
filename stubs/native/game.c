/*
 * Stand-in for the game's native (C++) side, built as libgame.so and loaded by the engine stand-in.
 * It implements every native method of the Java layer; each one logs its call through
 * android.util.Log.d("NativeGame", "<Class>.<method>(<args>)"), as the game would act on it.
 */
#include <jni.h>
#include <stdio.h>

static void logCall(JNIEnv *env, const char *call) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
	jstring tag = (*env)->NewStringUTF(env, "NativeGame");
	jstring msg = (*env)->NewStringUTF(env, call);
	(*env)->CallStaticIntMethod(env, log, d, tag, msg);
	(*env)->DeleteLocalRef(env, msg);
	(*env)->DeleteLocalRef(env, tag);
	(*env)->DeleteLocalRef(env, log);
}

static void logActionCall(JNIEnv *env, const char *method, jint actionId) {
	char call[96];
	snprintf(call, sizeof call, "SocialManager.%s(%d)", method, (int) actionId);
	logCall(env, call);
}

#define NATIVE_CALL(cls, pkg, method, self) \
	JNIEXPORT void JNICALL Java_com_rentalio_framework_##pkg##_##cls##_##method(JNIEnv *env, self) { \
		logCall(env, #cls "." #method "()"); \
	}

NATIVE_CALL(AdsManager, ads, interstitialLoaded, jclass cls)
NATIVE_CALL(AdsManager, ads, interstitialNotLoaded, jclass cls)
NATIVE_CALL(AdsManager, ads, interstitialClosed, jclass cls)
NATIVE_CALL(ConfigurationManager, configuration, containerLoaded, jclass cls)
NATIVE_CALL(SocialManager, social, onConnectionCancelledNative, jobject self)
NATIVE_CALL(SocialManager, social, onConnectionErrorNative, jobject self)
NATIVE_CALL(SocialManager, social, onConnectedNative, jobject self)
NATIVE_CALL(MelvezoSocial, social, onPollAvailable, jobject self)
NATIVE_CALL(MelvezoSocial, social, onPollDismissed, jobject self)
NATIVE_CALL(MelvezoSocial, social, onPollNotAvailable, jobject self)

JNIEXPORT void JNICALL Java_com_rentalio_framework_social_SocialManager_onSocialActionCancel(JNIEnv *env, jclass cls, jint actionId) {
	logActionCall(env, "onSocialActionCancel", actionId);
}

JNIEXPORT void JNICALL Java_com_rentalio_framework_social_SocialManager_onSocialActionDone(JNIEnv *env, jclass cls, jint actionId) {
	logActionCall(env, "onSocialActionDone", actionId);
}
