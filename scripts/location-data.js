// Turns the pinned npm package bd-geojs (MIT) into the location data the app ships:
//   <res dir>/values/division.xml  R.array.division: the prompt, then the divisions' bn_name
//   <assets dir>/location.json     {division: {district: {upazila: [union, ...]}}}, read by DistrictList
// usage: node location-data.js <bd-geojs dir> <res dir> <assets dir>
const fs = require('fs');
const path = require('path');
const [pkg, res, assets] = process.argv.slice(2);
const geo = require(path.resolve(pkg));

const tree = {};
const districts = {};
const upazilas = {};
for (const d of geo.divisions) tree[d.bn_name] = {};
for (const d of geo.districts) {
  const division = geo.divisions.find(v => v.id === d.division_id);
  districts[d.id] = tree[division.bn_name][d.bn_name] = {};
}
for (const u of geo.upazillas) upazilas[u.id] = districts[u.district_id][u.bn_name] = [];
for (const n of geo.unions) upazilas[n.upazilla_id].push(n.bn_name);

fs.mkdirSync(path.join(res, 'values'), { recursive: true });
fs.mkdirSync(assets, { recursive: true });
const items = ['বিভাগ নির্বাচন করুন', ...Object.keys(tree)].map(name => `        <item>${name}</item>`);
fs.writeFileSync(path.join(res, 'values', 'division.xml'),
  `<?xml version="1.0" encoding="utf-8"?>\n<resources>\n    <string-array name="division">\n${items.join('\n')}\n    </string-array>\n</resources>\n`);
fs.writeFileSync(path.join(assets, 'location.json'), JSON.stringify(tree));
