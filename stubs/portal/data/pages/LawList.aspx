<!DOCTYPE html>
<html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width, initial-scale=1"><title>民意征集</title></head>
<body><h3>民意征集</h3>
<ul><li>关于社区养老服务的意见征集</li><li>关于停车管理的意见征集</li></ul>
</body></html>
