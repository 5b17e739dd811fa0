/* Stand-in for the native game library cocos2dcpp (the C++ game, not rebuilt here). MainActivity
 * loads it; the game would read UiActions' slots and take NativeHelper's data. It only loads. */
int JNI_OnLoad(void *vm, void *reserved) {
	return 0x00010006; /* JNI_VERSION_1_6 */
}
