package com.rensavex.gifmaker.ads;

// EventBus事件：插屏广告流程结束
public class AdDialogCloseEvent {
}
