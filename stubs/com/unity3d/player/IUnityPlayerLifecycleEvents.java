// Stand-in for the Unity engine's player lifecycle interface: the host activity implements it.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
