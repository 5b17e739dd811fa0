/* Stand-in for the native game library cocos2dcpp (the C++ game, not rebuilt here). MainActivity
 * loads it; the game would read UiActions' slots and take NativeHelper's data. It only loads. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
	return JNI_VERSION_1_6;
}
