<!DOCTYPE html>
<html><head><meta charset="utf-8"><meta name="viewport" content="width=device-width, initial-scale=1"><title>状态查询</title></head>
<body><h3>状态查询</h3>
<form><p>申请编号 <input name="no"></p><button>查询</button></form>
</body></html>
