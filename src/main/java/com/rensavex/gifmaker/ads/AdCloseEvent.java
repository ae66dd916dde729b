package com.rensavex.gifmaker.ads;

// EventBus事件：广告关闭
public class AdCloseEvent {
}
