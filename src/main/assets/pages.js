// Filled in by PrivacyActivity once a page has loaded.
function fill(className, text) {
    var elements = document.getElementsByClassName(className);
    for (var i = 0; i < elements.length; i++) {
        elements[i].textContent = text;
    }
}

function textModify(appName) {
    fill('app-name', appName);
}

function setCompany(company) {
    fill('company', company);
}

function setqq(qq) {
    fill('qq', qq);
}

function setVipContent(content) {
    fill('vip-content', content);
}
