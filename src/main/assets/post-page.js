// 帖子、楼层和宠家号详情页共用的最简脚本。
// App 用 javascript:函数名(数据) 调用下面的函数；页面用 gm://post?callback=&param={action,...} 通知 App，
// App 注入的 window.AppForHtml 也可直接调用（如 scrollPageToReply）。
var myUid = '';
var replies = [];

function $(id) { return document.getElementById(id); }
function esc(s) { return String(s == null ? '' : s).replace(/&/g, '&amp;').replace(/</g, '&lt;').replace(/>/g, '&gt;'); }
function send(param) { location.href = 'gm://post?callback=&param=' + encodeURIComponent(JSON.stringify(param)); }
function text(item) { return item.content != null ? item.content : (item.message || ''); }
function author(item) { return item.username || item.author || item.nickname || ''; }
function authorId(item) { return String(item.uid != null ? item.uid : (item.authorid || '')); }
function pidOf(item) { return String(item.pid); }

function imagesHtml(list) {
    var urls = [];
    (list || []).forEach(function (img) { var u = typeof img === 'string' ? img : (img.url || img.medium || img.attachment); if (u) urls.push(u); });
    return urls.map(function (u, i) {
        return '<img src="' + esc(u) + '" style="max-width:100%" onclick=\'send({action:"clickContentImage",images:' + JSON.stringify(urls) + ',current:' + i + '})\'>';
    }).join('');
}

function commentsHtml(pid, list) {
    return (list || []).map(function (c) {
        return '<div class="comment" id="c' + esc(c.id != null ? c.id : c.cid) + '"><b>' + esc(c.author || c.username) + '</b>：' + esc(c.content) + '</div>';
    }).join('');
}

function floorHtml(item) {
    var pid = pidOf(item);
    var mine = authorId(item) === myUid;
    return '<div class="floor" id="f' + esc(pid) + '">'
        + '<div class="who" onclick=\'send({action:"clickUserAvatar",authorid:"' + esc(authorId(item)) + '"})\'>' + esc(author(item)) + ' <span class="time">' + esc(item.show_time) + '</span></div>'
        + '<div class="text">' + esc(text(item)) + '</div>' + imagesHtml(item.images || item.image)
        + '<div class="comments" id="cs' + esc(pid) + '">' + commentsHtml(pid, item.comments || item.comment) + '</div>'
        + '<div class="ops">'
        + '<a id="l' + esc(pid) + '" data-like="' + (item.is_like || item.islike || 0) + '" onclick=\'send({action:"clickLike",pid:"' + esc(pid) + '",islike:+this.getAttribute("data-like")})\'>赞 <span>' + (item.like_num || 0) + '</span></a> '
        + '<a onclick=\'send({action:"clickComment",pid:"' + esc(pid) + '"})\'>评论</a> '
        + (mine ? '<a onclick=\'send({action:"clickDeleteFloor",pid:"' + esc(pid) + '"})\'>删除</a>'
                : '<a onclick=\'send({action:"clickReport",pid:"' + esc(pid) + '",authorid:"' + esc(authorId(item)) + '"})\'>举报</a>')
        + '</div></div>';
}

function renderDone() { send({action: 'renderDone'}); }

// ---- 帖子详情（新版）
function loadMainPost(post) {
    $('main').innerHTML = '<h3>' + esc(post.subject) + '</h3><div class="who">' + esc(author(post)) + ' ' + esc(post.show_time) + '</div>'
        + '<div class="text">' + esc(text(post)) + '</div>' + imagesHtml(post.images)
        + '<div class="ops"><a onclick=\'send({action:"clickMorePraise"})\'>' + (post.like_num || 0) + '人赞过</a></div>';
    renderDone();
}
function reloadReplyData(list) { replies = []; $('replies').innerHTML = ''; appendReplyData(list); }
function appendReplyData(list, order) {
    (list || []).forEach(function (item) { replies.push(item); $('replies').insertAdjacentHTML('beforeend', floorHtml(item)); });
    renderDone();
}
function appendReplyItem(item) { appendReplyData([item]); }
function scrollPageToReply() { $('replies').scrollIntoView(); }
function reloadMineAvatar(me) { myUid = me && me.uid ? String(me.uid) : ''; if ($('me')) $('me').innerHTML = me && me.avatar ? '<img src="' + esc(me.avatar) + '" width="24">' : ''; }
function reloadPraiseAvatar(list) { if ($('praise')) $('praise').innerHTML = (list || []).map(function (u) { return '<img src="' + esc(u.avatar) + '" width="24">'; }).join(''); }

// ---- 旧版帖子详情与宠家号文章（楼层列表）
function reloadHeaderInfo(head, uid) {
    myUid = String(uid || '');
    $('main').innerHTML = '<h3>' + esc(head.subject || head.title) + '</h3><div class="who">' + esc(author(head)) + '</div>';
}
function reloadPosts(list, order) { $('replies').innerHTML = ''; appendPosts(list, order); }
function appendPosts(list, order) { appendReplyData(list, order); }

// ---- App 回写的操作结果
function praise(pid, islike) {
    var a = $('l' + pid); if (!a) return;
    var n = a.getElementsByTagName('span')[0];
    var liked = islike === '1' || islike === 1;
    n.innerHTML = Math.max(0, (+n.innerHTML) + (liked ? 1 : -1));
    a.setAttribute('data-like', liked ? 1 : 0);
}
function comment(pid, c) { var cs = $('cs' + pid); if (cs) cs.insertAdjacentHTML('beforeend', commentsHtml(pid, [c])); }
function deleteFloor(pid) { var f = $('f' + pid); if (f) f.parentNode.removeChild(f); }
function deleteFloorReply(pid, cid) { var c = $('c' + cid); if (c) c.parentNode.removeChild(c); }
function praiseComment(pid, cid, isLike) { }

// ---- 楼层详情（一层楼及其评论）
function setMyUid(uid) { myUid = String(uid || ''); }
function reloadPostFloor(data) {
    var floor = data.floor || data.post || data;
    $('main').innerHTML = floorHtml(floor);
    $('replies').innerHTML = '';
    appendFloorComments(data.comments || data.comment || floor.comments || []);
}
function appendFloorComments(list) {
    (list || []).forEach(function (c) {
        $('replies').insertAdjacentHTML('beforeend', '<div class="comment" id="c' + esc(c.id != null ? c.id : c.cid) + '"'
            + ' onclick=\'send({action:"clickReplyComment",cid:' + (+(c.id != null ? c.id : c.cid) || 0) + '})\'>'
            + '<b>' + esc(c.author || c.username) + '</b>：' + esc(c.content) + '</div>');
    });
    renderDone();
}

function toReplies() { if (window.AppForHtml && AppForHtml.scrollPageToReply) { AppForHtml.scrollPageToReply(); } else { scrollPageToReply(); } }
