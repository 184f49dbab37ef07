// Stand-in for Aliyun player SDK's com.aliyun.vodplayer.media.IAliyunVodPlayer (its player states).
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {
    enum PlayerState {
        Idle, Started, Paused, Stopped, Released
    }
}
