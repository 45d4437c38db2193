// Shared by the article templates. The app writes data.js (var articleData = <article JSON>)
// beside the templates before it loads one; links use the schemes the article screen handles.
var fontSize = 0;

function esc(s) {
    return String(s == null ? '' : s).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;').replace(/"/g, '&quot;');
}

function link(href, text, id) {
    return '<a href="' + esc(href) + '"' + (id ? ' id="' + id + '"' : '') + '>' + esc(text) + '</a> ';
}

function render() {
    var d = window.articleData || {};
    var h = '<h1>' + esc(d.title) + '</h1>';
    if (d.subtitle) h += '<h2>' + esc(d.subtitle) + '</h2>';
    h += '<p class="meta">' + esc(d.source) + ' ' + esc(d.publishTime) + '</p>';
    if (d.author) {
        h += '<p class="author">' + link('showauthorlist://', d.author.name) + esc(d.author.duty) + ' '
            + link('relatedauthor://', '关注', 'follow') + '</p>';
    }
    if (d.videoUrl) h += '<p>' + link('video://' + d.videoUrl, '播放视频') + '</p>';
    var audios = d.audios || [];
    for (var i = 0; i < audios.length; i++) h += '<p>' + link('video://' + audios[i].url, '播放音频') + '</p>';
    h += '<div id="content">' + (d.content || '') + '</div>';
    var tags = d.tags || [];
    for (i = 0; i < tags.length; i++) h += link('articletag:///' + encodeURIComponent(tags[i]), '#' + tags[i]);
    h += '<p id="tools">' + link('praiseclick://', '赞', 'praise') + link('audio://', '听新闻') + '</p>';
    h += '<p id="share">分享：' + link('share://wechatmoments', '朋友圈') + link('share://wechat', '微信')
        + link('share://qzone', 'QQ空间') + link('share://sinaweibo', '微博') + '</p>';
    var related = d.related || [];
    if (related.length) h += '<h3>相关阅读</h3>';
    for (i = 0; i < related.length; i++) h += '<p>' + link('relatedarticle:///' + related[i].relId + '.do', related[i].title) + '</p>';
    var advs = d.advs || [];
    for (i = 0; i < advs.length; i++) h += '<p>' + link('adv:///' + advs[i].url, advs[i].title) + '</p>';
    document.getElementById('article').innerHTML = h;
    var imgs = document.getElementById('content').getElementsByTagName('img');
    for (i = 0; i < imgs.length; i++) {
        imgs[i].onclick = function () { location.href = 'image://' + this.src; };
    }
}

function funFromjs() {
}

// e-paper (pdf) articles have no in-page share links
function isShare(isPdf) {
    document.getElementById('share').style.display = isPdf ? 'none' : 'block';
}

// WeChat-subscription articles: no praise / read-aloud row
function isWx(wx) {
    document.getElementById('tools').style.display = wx ? 'none' : 'block';
}

// n is added to the size: 0 is the default, the app sends -5 / 0 / 5 / 10 steps
function changeFontSize(n) {
    fontSize += parseInt(n, 10);
    document.getElementById('content').style.fontSize = (16 + fontSize * 0.4) + 'px';
}

// once praised, the praise link sends nothing more
function isPraised(praised) {
    var praise = document.getElementById('praise');
    praise.innerHTML = praised ? '已赞' : '赞';
    if (praised) praise.removeAttribute('href');
}

function changeFollowImg(sub) {
    var follow = document.getElementById('follow');
    if (follow) follow.innerHTML = sub == 1 ? '已关注' : '关注';
}
