/*
 * Builds the engine's GL surface view from the given context and adds no behaviour of its own.
 */
package core.local.util;

import android.content.Context;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

/**
 * The game's GL view.
 */
final class GameSurfaceView extends Cocos2dxGLSurfaceView {
	GameSurfaceView(Context context, MainActivity activity) {
		super(context);
	}
}
