// Ad SDK stand-in (an ad service, not rebuilt): the called members only; every ad load answers "no fill".
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface DislikeInfo {
    List<FilterWord> getFilterWords();

    PersonalizationPrompt getPersonalizationPrompt();
}
